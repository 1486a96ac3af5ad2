// Stand-in for the XM camera SDK: title bar with a back button and a title.
package com.xm.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class XTitleBar extends LinearLayout {
    private final TextView titleView;

    public XTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView back = new TextView(context);
        back.setText("◀");
        back.setPadding(24, 24, 24, 24);
        addView(back);
        titleView = new TextView(context);
        addView(titleView);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public interface OnLeftClickListener {
        void onLeftclick();
    }
}
