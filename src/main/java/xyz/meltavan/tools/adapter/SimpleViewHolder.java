/*
 * Base row for SimpleRecyclerAdapter: subclasses take the row view and fill it from one item each
 * time bind is called.
 */
package xyz.meltavan.tools.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of SimpleRecyclerAdapter that binds one item.
 */
public abstract class SimpleViewHolder<T> extends RecyclerView.ViewHolder {

    public SimpleViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(T item);
}
