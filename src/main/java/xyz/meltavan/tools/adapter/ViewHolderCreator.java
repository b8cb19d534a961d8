/*
 * Makes a row for SimpleRecyclerAdapter from an inflater and the parent RecyclerView.
 */
package xyz.meltavan.tools.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

public interface ViewHolderCreator {

    SimpleViewHolder<?> createViewHolder(LayoutInflater inflater, ViewGroup parent);
}
