/*
 * Backs a RecyclerView with a list. The one registered ViewHolderCreator makes every row, whatever
 * its view type, and each holder's bind receives the item at its position.
 * registerViewHolderCreator has to run before the RecyclerView creates rows.
 */
package xyz.meltavan.tools.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of items in rows that its registered ViewHolderCreator makes.
 */
public class SimpleRecyclerAdapter<T, VH extends SimpleViewHolder<T>> extends RecyclerView.Adapter<VH> {

    private List<T> items;
    private ViewHolderCreator creator;

    public SimpleRecyclerAdapter() {
        this(new ArrayList<>());
    }

    public SimpleRecyclerAdapter(List<T> items) {
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Keeps the given list itself and redraws every row; later changes to that list show only
     * after another notify call.
     */
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void registerViewHolderCreator(ViewHolderCreator creator) {
        this.creator = creator;
    }

    @SuppressWarnings("unchecked")
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // The creator has to return holders of type VH; the cast itself is not checked.
        return (VH) creator.createViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
