/*
 * Creates a ToolViewHolder for each row, all sharing one tap listener.
 */
package io.github.lantedor.timer.ui.toolbox;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import xyz.meltavan.tools.adapter.SimpleViewHolder;
import xyz.meltavan.tools.adapter.ViewHolderCreator;
import xyz.meltavan.tools.helper.ItemActions;

final class ToolViewHolderCreator implements ViewHolderCreator {

    private final ItemActions.OnActionClickListener listener;

    ToolViewHolderCreator(ItemActions.OnActionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public SimpleViewHolder<?> createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // simple_list_item_2 has the text1 and text2 views that ToolViewHolder looks up. It is
        // inflated without attaching, since the RecyclerView adds the row itself.
        return new ToolViewHolder(inflater.inflate(android.R.layout.simple_list_item_2, parent, false), listener);
    }
}
