/* Stand-in for the about-card library (com.vansuita.materialabout), which no registry serves. */
package com.vansuita.materialabout;

import android.view.View;

/**
 * A link or an action of the card: its icon, its label and what a tap does.
 */
public final class AboutItem {

    public final int icon;
    public final int label;
    public final View.OnClickListener listener;

    public AboutItem(int icon, int label, View.OnClickListener listener) {
        this.icon = icon;
        this.label = label;
        this.listener = listener;
    }
}
