// Stand-in for the XM camera SDK: RecyclerView used by the SDK screens.
package com.xm.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class XMRecyclerView extends RecyclerView {
    public XMRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
