/*
 * Shows a text-input row: the base label on the left and an EditText to its right, configured from
 * the item's hint, input type and length. Every edit is copied into the item's value as it
 * happens, so getItemData returns the current text without an explicit save.
 */
package com.obvotix.jiaxin.widget.templet.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.widget.templet.data.BaseItemData;
import com.mn.tiger.utility.DisplayUtils;

public class InputItemView extends BaseItemView {

    protected EditText mInputItemView;

    public InputItemView(Context context, BaseItemData itemData) {
        super(context, itemData);
    }

    public void updateView(BaseItemData itemData) {

    }

    /**
     * Called from the base constructor, so mInputItemView is created here and must stay without a
     * field initializer.
     */
    public void initRightView() {
        mInputItemView = new EditText(getContext());
        mInputItemView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mInputItemView.setHint(itemData.getRowHint());
        mInputItemView.setHintTextColor(getContext().getResources().getColor(R.color.color_val_b0b0b0));
        mInputItemView.setTextColor(getResources().getColor(R.color.color_val_333333));
        float sp = DisplayUtils.px2sp(getContext(), 48);
        mInputItemView.setTextSize(sp);
        mInputItemView.setBackgroundResource(0);

        mInputItemView.setId(rightViewId);
        // Only the value "number", in any case, changes the keyboard; any other input type keeps
        // default text input.
        if ("number".equalsIgnoreCase(itemData.getRowInputType())) {
            mInputItemView.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // A row length of 0 means unset; otherwise it caps the field's width in ems, not the
        // number of characters typed.
        if (itemData.getRowLength() != 0){
            mInputItemView.setMaxEms(itemData.getRowLength());
        }
        mInputItemView.setPadding(0, DisplayUtils.dip2px(getContext(), 20), DisplayUtils.dip2px(getContext(), 30), DisplayUtils.dip2px(getContext(), 20));
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Places the editor to the right of the label by its id, which requires the base label to
        // have been added with leftViewId.
        layoutParams.addRule(RelativeLayout.RIGHT_OF, leftViewId);
        layoutParams.leftMargin = DisplayUtils.dip2px(getContext(), 20);
        mInputItemView.setLayoutParams(layoutParams);

        mInputItemView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Reads the whole current text, not just the changed span, and writes it through
                // the itemData field as it stands at that moment.
                itemData.setRowValue(mInputItemView.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The watcher is already attached, so this prefill also passes through onTextChanged and
        // writes the same value back. A null value leaves the field empty and the stored value
        // null.
        if (itemData.getRowValue() != null) {
            mInputItemView.setText(itemData.getRowValue());
        }
        this.addView(mInputItemView);

    }

}
