/* Stand-in for the about-card library (com.vansuita.materialabout), which no registry serves. */
package com.vansuita.materialabout;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * The about card's view; its caller inflates the card into it and fills the views.
 */
public final class AboutView extends FrameLayout {

    public LayoutInflater inflater;
    public CardView cardHolder;
    public CircleImageView photo;
    public ImageView cover;
    public ImageView appIcon;
    public TextView name;
    public TextView subTitle;
    public TextView brief;
    public TextView appName;
    public TextView appTitle;
    public AutoFitGridLayout links;
    public AutoFitGridLayout actions;
    public View appHolder;
    public int itemIndex;
    public int animationDelay;

    public AboutView(Context context) {
        super(context);
    }

    /** Shows the bitmap; without one the view keeps the picture its layout gives it. */
    public void setBitmap(ImageView view, Bitmap bitmap) {
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }

    /** The builder sets no colours of its own here, so the views keep the layout's colours. */
    public void applyColors(AboutBuilder builder, View holder) {
    }

    /** Adds one item to the grid and counts it. */
    public View addItem(ViewGroup grid, int layout, AboutItem item) {
        View view = inflater.inflate(layout, grid, false);
        ((ImageView) view.findViewById(R.id.xab_icon)).setImageResource(item.icon);
        ((TextView) view.findViewById(R.id.xab_label)).setText(item.label);
        view.setOnClickListener(item.listener);
        grid.addView(view);
        itemIndex++;
        return view;
    }
}
