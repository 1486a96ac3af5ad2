/*
 * Builds the row view for one template item from its row type, which is compared
 * case-insensitively against the type constants. Input rows, and rows whose type matches none of
 * the constants, become an InputItemView.
 */
package com.obvotix.jiaxin.widget.templet;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.obvotix.jiaxin.widget.templet.data.BaseItemData;
import com.obvotix.jiaxin.widget.templet.data.TempletConstants;
import com.obvotix.jiaxin.widget.templet.view.BaseItemView;
import com.obvotix.jiaxin.widget.templet.view.InputItemView;

/**
 * @Description 定制模板View工厂函数. 依据对应的itemData 类型创建不同的itemView
 */

public class ViewFactory {

    /**
     * Logs an error and returns null when the item, or its row type, is null or empty, so callers
     * must check the result before adding it to a layout. For example, a row type of "INPUT"
     * matches "input" and yields an InputItemView.
     */
    public static BaseItemView makeView(Context context, BaseItemData itemData) {
        if (itemData == null || TextUtils.isEmpty(itemData.getRowType())) {
            Log.e("ViewFactory", "makeView itemData is invaild");
            return null;
        }

        if (TempletConstants.TPYE_INPUT.equalsIgnoreCase(itemData.getRowType())) {
            return new InputItemView(context, itemData);
        } else if (TempletConstants.TPYE_SELECT.equalsIgnoreCase(itemData.getRowType())) {
            return null;
        } else if (TempletConstants.TPYE_FILE.equalsIgnoreCase(itemData.getRowType())) {
            return null;
        } else if (TempletConstants.TPYE_DATE.equalsIgnoreCase(itemData.getRowType())) {
            return null;
        } else {
            // A type such as "text" falls back to a plain input row instead of failing.
            return new InputItemView(context, itemData);
        }
    }


}
