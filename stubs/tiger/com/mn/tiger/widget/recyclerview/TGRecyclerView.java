// Stand-in for the tiger framework (com.mn.tiger): RecyclerView with an item click listener.
package com.mn.tiger.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class TGRecyclerView extends RecyclerView {

    public interface OnItemClickListener {
        /** position is the index of the row's data in the adapter. */
        void onItemClick(RecyclerView parent, View view, int position, long id);
    }

    private OnItemClickListener onItemClickListener;

    private final View.OnClickListener rowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = getChildAdapterPosition(view);
            if (onItemClickListener != null && position != NO_POSITION) {
                onItemClickListener.onItemClick(TGRecyclerView.this, view, position, getChildItemId(view));
            }
        }
    };

    public TGRecyclerView(Context context) {
        this(context, null);
    }

    public TGRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TGRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
        // Rows whose holder sets no click listener of its own report clicks to the item listener.
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                if (onItemClickListener != null && !view.hasOnClickListeners()) {
                    view.setOnClickListener(rowClickListener);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
