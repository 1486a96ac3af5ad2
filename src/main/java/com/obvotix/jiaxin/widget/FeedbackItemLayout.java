/*
 * Arranges its children in left-to-right rows that wrap when the next child no longer fits, and
 * collects the codes of checked feedback cells among them. onMeasure counts rows with
 * calculateRowCount, which also measures each child, and sizes the layout from that count.
 * onLayout repeats the same fit test, so children land in the rows that were counted. widthOffset
 * and heightOffset supply the gaps, and row heights in measurement come from the first child only.
 */
package com.obvotix.jiaxin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class FeedbackItemLayout extends ViewGroup {


    /**
     * Horizontal gap in raw pixels added after each child, including the last one in a row.
     */
    private int widthOffset = 20;

    /**
     * Vertical gap in raw pixels above the first row and between rows.
     */
    private int heightOffset = 20;

    public FeedbackItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedbackItemLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int childCount = getChildCount();
        // Relies on measureChildren having run first, since the fit test reads each child's
        // measured width before re-measuring it.
        int rowCount = this.calculateRowCount(widthMeasureSpec, heightMeasureSpec);
        Log.e("FeedbackItemLayout","rowCount=="+rowCount);
        int width = 0;
        int height = 0;
        if (childCount == 0) {
            this.setMeasuredDimension(0, 0);
            return;
        }
        // 宽度
        if (widthMode == MeasureSpec.AT_MOST) {
            if (rowCount > 1) {
                width = MeasureSpec.getSize(widthMeasureSpec);

            } else if (rowCount == 1) {
                width = this.getOneRowWidth();

            }
        } else {
            width = MeasureSpec.getSize(widthMeasureSpec);

        }
        if (rowCount > 1) {
            height =  getRowsHeight(rowCount);
        } else if (rowCount == 1) {
            height =  getOneRowHeight();

        }
        this.setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the measured width, so a single row shrunk by onMeasure still holds every child:
        // its effective width is exactly the sum of child widths plus offsets.
        int parentEffectiveWidth = this.getMeasuredWidth()-this.getPaddingLeft()-this.getPaddingRight();
        int rowIndex = 1;
        int childrenRight = 0;
        for(int i = 0 ;i<this.getChildCount();i++) {
            View child = this.getChildAt(i);
            int cleft;
            int ctop;

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            if(parentEffectiveWidth-childrenRight>=childWidth+widthOffset) {
                // The else branch would give the same position here, since childrenRight is 0 and
                // rowIndex is 1.
                if(i==0) {
                    cleft = this.getPaddingLeft();
                    ctop = this.getPaddingTop()+heightOffset;
                }
                else {
                    cleft = this.getPaddingLeft()+childrenRight;
                    // Row tops use this child's own height. For example, with height 40 and offset
                    // 20, row 2 starts 20 + 60 = 80 below the top padding.
                    ctop = this.getPaddingTop()+heightOffset+(rowIndex-1)*(heightOffset+childHeight);

                }
                childrenRight = childrenRight+childWidth+widthOffset;
            }
            else {
                rowIndex++;
                cleft = this.getPaddingLeft();
                ctop = this.getPaddingTop()+heightOffset+(rowIndex-1)*(heightOffset+childHeight);
                // The new row's first child sits at the left padding, so childrenRight restarts at
                // its own width plus the gap.
                childrenRight = childWidth+widthOffset;
            }
            child.layout(cleft,ctop,cleft+child.getMeasuredWidth(),ctop+child.getMeasuredHeight());
        }
    }

    private int calculateRowCount(int widthMeasureSpec, int heightMeasureSpec) {
        int rowCount = 1;
        int parentEffectiveWidth = MeasureSpec.getSize(widthMeasureSpec)-this.getPaddingLeft()-this.getPaddingRight();
        int childrenRight = 0;
        for(int i = 0 ;i<this.getChildCount();i++) {
            View child = this.getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            // A child fits only if the remaining width is at least its width plus
            // widthOffset. Example: with an effective width of 300, children 100 wide and an
            // offset of 20, two children bring childrenRight to 240. Only 60 is left, so the third
            // child starts row 2.
            if(parentEffectiveWidth-childrenRight>=childWidth+widthOffset) {
                childrenRight = childrenRight+childWidth+widthOffset;
            }
            else {
                rowCount++;
                childrenRight = childWidth+widthOffset;
            }
            this.measureChild(child, widthMeasureSpec, heightMeasureSpec);

        }
        return rowCount;
    }


    private int getOneRowWidth() {

        int rwidth = this.getPaddingLeft()+this.getPaddingRight();
        for (int index = 0; index < this.getChildCount(); index++) {
            rwidth = rwidth+this.getChildAt(index).getMeasuredWidth()+widthOffset;
        }

        return rwidth;
    }

    private int getOneRowHeight() {

        return this.getPaddingTop()+this.getPaddingBottom()+getChildAt(0).getMeasuredHeight()+heightOffset*2;
    }

    private int getRowsHeight(int rowCount) {

        // Gives the same result as getOneRowHeight when rowCount is 1. For example, three rows of
        // height 40 with offset 20 give 3 × 60 + 20 = 200, plus padding.
        return this.getPaddingTop()+this.getPaddingBottom()+(rowCount*(getChildAt(0).getMeasuredHeight()+heightOffset))+heightOffset;
    }

    /**
     * Concatenates the codes of checked FeedbackItemCell children in child order with no
     * separator, skipping other views. For example, checked codes "1" and "3" give "13", and no
     * checked cell gives an empty string.
     */
    public String getCheckedCellValue() {
        if(this.getChildCount()==0) {
            return "";
        }
        StringBuffer code = new StringBuffer();
        for(int i = 0 ;i<this.getChildCount();i++) {
            View view = this.getChildAt(i);
            if(view instanceof FeedbackItemCell) {
                FeedbackItemCell viewCell = (FeedbackItemCell)view;
                if(viewCell.isChecked()) {
                    code.append(viewCell.getCode());
                }
            }
        }
        return code.toString();
    }
}
