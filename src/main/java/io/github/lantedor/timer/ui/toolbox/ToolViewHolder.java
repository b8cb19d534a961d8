/*
 * Binds a ToolItem into a two-line row and reports taps to the listener with the item's id.
 */
package io.github.lantedor.timer.ui.toolbox;

import android.view.View;
import android.widget.TextView;

import xyz.meltavan.tools.adapter.SimpleViewHolder;
import xyz.meltavan.tools.helper.ItemActions;

/**
 * A tool's row: its title and summary; a tap asks for the tool's action.
 */
final class ToolViewHolder extends SimpleViewHolder<ToolItem> {

    private final TextView title;
    private final TextView summary;
    private final ItemActions.OnActionClickListener listener;

    ToolViewHolder(View itemView, ItemActions.OnActionClickListener listener) {
        super(itemView);
        this.title = itemView.findViewById(android.R.id.text1);
        this.summary = itemView.findViewById(android.R.id.text2);
        this.listener = listener;
    }

    @Override
    public void bind(ToolItem item) {
        title.setText(item.getTitle());
        summary.setText(item.getSummary());
        // A null summary hides the second line, so the title stands alone.
        summary.setVisibility(item.getSummary() == null ? View.GONE : View.VISIBLE);
        // Each bind replaces the listener, so a recycled row reports the item it now shows.
        itemView.setOnClickListener(view -> listener.onActionClick(this, item.getId()));
    }
}
