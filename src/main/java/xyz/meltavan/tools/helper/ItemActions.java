/*
 * Holds the row-action listener type; the class itself cannot be made, as its only constructor is
 * private.
 */
package xyz.meltavan.tools.helper;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemActions {

    private ItemActions() {
    }

    /** Told when the action of a row is tapped, with the action's id. */
    public interface OnActionClickListener {

        void onActionClick(RecyclerView.ViewHolder viewHolder, int id);
    }
}
