/*
 * Keeps the toolbar title centred on screen: each setTitle call measures the title with a bold
 * paint at the custom_toolbar_title_size dimension, then sets the left content inset to half the
 * device width minus half the text width before handing the title to Toolbar.
 */
package com.obvotix.jiaxin.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.utils.DensityUtils;

/**
 * 描述:
 * 自定义toolbar
 */
public class MyToolBar extends Toolbar {

    public MyToolBar(Context context) {
        super(context);
    }

    public MyToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTitle(CharSequence title) {
        //按标题宽度设置左侧内边距，使标题显示在屏幕中间
        int titleSize = (int) getContext().getResources().getDimension(R.dimen.custom_toolbar_title_size);
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(titleSize);
        textPaint.setFakeBoldText(true);
        float titleWidth = textPaint.measureText(title.toString());
        // For example, a 1080 px wide device and a 200 px wide title give 540 - 100 = 440 px of
        // left inset, with the right inset set to 0.
        int insetLeft = (int) ((DensityUtils.deviceWidthPX(getContext()) / 2) - (titleWidth / 2));
        setContentInsetsAbsolute(insetLeft, 0);
        super.setTitle(title);
    }
}
