package com.obvotix.jiaxin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;

/**
 * RadioGroup that places children left to right and wraps into new rows, with widthOffset after
 * each child and heightOffset above each row.
 */
public class PackageItemLayout extends RadioGroup {

    private int widthOffset = 20;
    private int heightOffset = 20;

    public PackageItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PackageItemLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec); //得到父容器为它分配的水平空间
        int widthMode = MeasureSpec.getMode(widthMeasureSpec); //得到父容器为他分配的测量模式
        int childCount = getChildCount();
        // calculateRowCount reads the children's measured widths, so measureChildren must run
        // before it.
        int rowCount = calculateRowCount(widthMeasureSpec, heightMeasureSpec);

        Log.e("FeedbackItemLayout", "rowCount==" + rowCount);

        int width = 0;
        int height = 0;

        // The height helpers read child 0, so they must not run when there are no children.
        if (childCount == 0) {
            setMeasuredDimension(0, 0);
            return;
        }

        // EXACTLY and UNSPECIFIED take the given size; AT_MOST with one row shrinks to the
        // children's widths plus gaps.
        switch (widthMode) {
            default:
                width = widthSize;
                break;
            case MeasureSpec.AT_MOST:
                if (rowCount > 1) {
                    // String more than one line
                    width = MeasureSpec.getSize(widthMeasureSpec);
                } else if (rowCount == 1) {
                    // String one line

                    // The width is calculated by adding the width
                    // of each view.
                    width = getOneRowWidth();
                }
                break;
        }

        // Two rows of 40 px children, no padding: (40 + 20) * 2 + 20 = 140.
        if (rowCount > 1) {
            // 多行时按行数计算高度
            height = getRowsHeight(rowCount);
        } else if (rowCount == 1) {
            // 只有一行的情况
            height = getOneRowHeight();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int leftOffset = 0;
        int rowNum = 1;

        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();

        View childView;
        int childWidth;
        int childHeight;

        for (int i = 0; i < getChildCount(); i++) {
            childView = getChildAt(i);
            childWidth = childView.getMeasuredWidth();
            childHeight = childView.getMeasuredHeight();

            // The test must match calculateRowCount, or layout places children in a
            // different number of rows than measure sized for.
            if (width - leftOffset >= childWidth + widthOffset) {
                // This string should be in the same row.
                if (i == 0) {
                    l = getPaddingLeft();
                    t = getPaddingTop() + heightOffset;
                } else {
                    // Keep offset of left with previouse view.
                    l = getPaddingLeft() + leftOffset;
                    // Row height comes from the current child, so all children are assumed to be
                    // the same height. Row 3 with 40 px children: 20 + 2 * (20 + 40) = 140 below
                    // the top padding.
                    t = getPaddingTop() + heightOffset + (rowNum - 1)
                            * (heightOffset + childHeight);
                }
                // Move right offset.
                leftOffset += childWidth + widthOffset;
            } else {
                // This string should in the next row !
                rowNum += 1;
                l = getPaddingLeft();
                t = getPaddingTop() + heightOffset + (rowNum - 1)
                        * (heightOffset + childHeight);

                // leftOffset is the width that this string take added by
                // horizontal space
                leftOffset = childWidth + widthOffset;
            }
            childView.layout(l, t, l + childView.getMeasuredWidth(), t + childView.getMeasuredHeight());
        }
    }


    private int calculateRowCount(int widthMeasureSpec, int heightMeasureSpec) {
        int leftOffset = 0;
        int rowNum = 1;

        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();

        View childView;
        int childWidth;

        for (int i = 0; i < getChildCount(); i++) {
            childView = getChildAt(i);
            childWidth = childView.getMeasuredWidth();

            if (width - leftOffset >= childWidth + widthOffset) {
                // This string should be in the same row.
                // Move right offset.
                leftOffset += childWidth + widthOffset;
            } else {
                // This string should in the next row !
                rowNum += 1;

                // leftOffset is the width that this string take added by
                // horizontal space
                leftOffset = childWidth + widthOffset;
            }

            // The row decision above uses widths from the earlier measureChildren; this call
            // re-measures with the same specs.
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
        }

        return rowNum;
    }

    private int getOneRowWidth() {

        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
            // The gap is added after every child, including the last.
            width += widthOffset;
        }
        // Plus padding!
        width = width + getPaddingLeft() + getPaddingRight();
        return width;
    }

    private int getOneRowHeight() {
        int heightPadding = getPaddingTop() + getPaddingBottom();
        // One heightOffset above the row and one below.
        return heightPadding + getChildAt(0).getMeasuredHeight() + heightOffset * 2;
    }

    private int getRowsHeight(int rowCount) {
        int heightPadding = getPaddingTop() + getPaddingBottom();
        return heightPadding + (getChildAt(0).getMeasuredHeight() + heightOffset) * rowCount + heightOffset;
    }
}
