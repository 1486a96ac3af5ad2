/*
 * Base of each template row. It is a RelativeLayout whose constructor builds, in order, a left
 * label from the item's description, a right part supplied by the subclass and a one-pixel
 * divider. Subclasses provide the right part in initRightView and may replace the label in
 * initLeftView. The item data sits in a shared field that subclasses read while building and write
 * back to as the user edits.
 */
package com.obvotix.jiaxin.widget.templet.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.widget.templet.data.BaseItemData;
import com.mn.tiger.utility.DisplayUtils;

public abstract class BaseItemView extends RelativeLayout implements View.OnClickListener{


    /**
     * Ids given to the label and the right view so that siblings can be placed relative to them;
     * InputItemView puts its editor RIGHT_OF leftViewId.
     */
    public static final int leftViewId = 1;
    public static final int rightViewId = 2;

    protected TextView mRowShowText;

    protected View mRowLine;

    protected RelativeLayout.LayoutParams rowShowLayoutPa;
    protected BaseItemData itemData;

    public BaseItemView(Context context, BaseItemData itemData) {
        super(context);
        // itemData is assigned before the init hooks because they read it. The hooks run inside
        // this constructor, before any subclass field initializers, so a subclass field set in a
        // hook must have no initializer or it would be overwritten afterwards.
        this.itemData = itemData;
        this.setBackgroundResource(R.drawable.aptitude_item_bg_selector);
        initLeftView();
        initRightView();
        initLineView();

    }



    protected void initLeftView() {
        mRowShowText = new TextView(getContext());
        mRowShowText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        mRowShowText.setText(itemData.getRowShow());
        if(itemData.isNotNull()){
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.not_null_start);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mRowShowText.setCompoundDrawables(null, null, drawable, null);
        }
        mRowShowText.setTextColor(getResources().getColor(R.color.color_val_333333));
        float sp = DisplayUtils.px2sp(getContext(), 48);
        mRowShowText.setTextSize(sp);
        mRowShowText.setId(leftViewId);
        // The label has a fixed width from the dimension resource, so the right view's left edge
        // lines up across rows.
        rowShowLayoutPa = new LayoutParams((int) getContext().getResources().getDimension(R.dimen.margin_val_180px), LayoutParams.WRAP_CONTENT);
        rowShowLayoutPa.addRule(RelativeLayout.CENTER_VERTICAL);
        rowShowLayoutPa.leftMargin = (int) getContext().getResources().getDimension(R.dimen.margin_val_20px);
        mRowShowText.setLayoutParams(rowShowLayoutPa);
        this.addView(mRowShowText);
    }

    protected void initLineView(){
        mRowLine = new TextView(getContext());
        mRowLine.setBackgroundColor(getResources().getColor(R.color.edit_text_normal_color));
        // A full-width line one pixel high, drawn in the normal edit-text color.
        LayoutParams rlp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        rlp.addRule(RelativeLayout.ALIGN_BOTTOM);
        mRowLine.setLayoutParams(rlp);
        this.addView(mRowLine);
    }


    public abstract void initRightView();

    public abstract void updateView(BaseItemData itemData);

    public String getItemRowName(){
        return itemData.getRowName();
    }

    /**
     * Returns the stored string value typed as Object.
     */
    protected Object getItemRowValue(){
        return itemData.getRowValue();
    }

    public BaseItemData getItemData() {
        return itemData;
    }

    /**
     * Replacing the data does not rebuild the view; callers that need new content must call
     * updateView. Code that reads the field later, such as the input watcher, writes into the new
     * object.
     */
    public void setItemData(BaseItemData itemData) {
        this.itemData = itemData;
    }

    @Override
    public void onClick(View v) {

    }
}
