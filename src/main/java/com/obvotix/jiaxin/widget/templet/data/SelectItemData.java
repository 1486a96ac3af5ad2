/*
 * Extends the template row with a separately displayed value for select rows, so the stored code
 * and the text shown to the user can differ.
 */
package com.obvotix.jiaxin.widget.templet.data;

/**
 * @Description 下拉类型itemData
 */

public class SelectItemData extends BaseItemData {

    //选择类型显示的值和真实值. 例如 性别0表示女, 实际是显示女. 而对应的值 value=0;
    private String rowValueShow;

    /**
     * Copies the shared row fields from an existing item into a new select item by direct field
     * access, which works because the fields are protected and both classes share a package.
     * rowValueShow starts null and must be set separately. A null argument throws
     * NullPointerException.
     */
    public static SelectItemData makeItemData(BaseItemData baseItemData) {
        SelectItemData selectItemData = new SelectItemData();
        selectItemData.rowDesc = baseItemData.rowDesc;
        selectItemData.rowType = baseItemData.rowType;
        selectItemData.rowName = baseItemData.rowName;
        selectItemData.rowHint = baseItemData.rowHint;
        selectItemData.rowLength = baseItemData.rowLength;
        selectItemData.rowInputType = baseItemData.rowInputType;
        selectItemData.rowOptions = baseItemData.rowOptions;
        selectItemData.rowValue = baseItemData.rowValue;

        return selectItemData;
    }

    public String getRowValueShow() {
        return rowValueShow;
    }

    public void setRowValueShow(String rowValueShow) {
        this.rowValueShow = rowValueShow;
    }
}
