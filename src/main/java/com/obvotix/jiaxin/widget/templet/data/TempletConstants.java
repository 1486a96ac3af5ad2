/*
 * Names the row types that ViewFactory matches and the JSON key names of the row fields. Each key
 * string equals the matching BaseItemData field name, with the show key pointing at rowDesc.
 */
package com.obvotix.jiaxin.widget.templet.data;

/**
 *  定制模板itemData 常量
 */

public class TempletConstants {
    public static final String TPYE_INPUT = "input";//输入框
    public static final String TPYE_SELECT = "select";//下拉
    public static final String TPYE_FILE = "file";//文件上传
    public static final String TPYE_DATE = "date";//日期

    public static final String KEY_NAME = "rowName";
    public static final String KEY_TYPE = "rowType";
    public static final String KEY_LENGTH = "rowLength";
    public static final String KEY_INPUT_TYPE = "rowInputType";
    public static final String KEY_HINT = "rowHint";
    public static final String KEY_SHOW = "rowDesc";
}
