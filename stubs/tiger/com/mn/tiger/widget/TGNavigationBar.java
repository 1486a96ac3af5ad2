// Stand-in for the tiger framework (com.mn.tiger): the title bar with left button, middle title and right button.
package com.mn.tiger.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TGNavigationBar extends FrameLayout {

    private final TGImageButton leftNaviButton;
    private final TGImageButton rightNaviButton;
    private final TextView middleTextView;

    public TGNavigationBar(Context context) {
        this(context, null);
    }

    public TGNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        middleTextView = new TextView(context);
        middleTextView.setTextSize(18);
        middleTextView.setTextColor(Color.BLACK);
        middleTextView.setSingleLine(true);
        middleTextView.setEllipsize(TextUtils.TruncateAt.END);
        addView(middleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        leftNaviButton = new TGImageButton(context);
        addView(leftNaviButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.START | Gravity.CENTER_VERTICAL));
        rightNaviButton = new TGImageButton(context);
        addView(rightNaviButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
        // Both buttons stay hidden until a screen enables them.
        setLeftButtonEnabled(false);
        setRightButtonEnabled(false);
    }

    public TGImageButton getLeftNaviButton() {
        return leftNaviButton;
    }

    public TGImageButton getRightNaviButton() {
        return rightNaviButton;
    }

    public TextView getMiddleTextView() {
        return middleTextView;
    }

    public void setMiddleText(String text) {
        middleTextView.setText(text);
    }

    /** Shows or hides the left button. */
    public void setLeftButtonEnabled(boolean enabled) {
        leftNaviButton.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setRightButtonEnabled(boolean enabled) {
        rightNaviButton.setVisibility(enabled ? VISIBLE : GONE);
    }
}
