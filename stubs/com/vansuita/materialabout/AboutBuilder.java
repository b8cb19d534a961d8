/* Stand-in for the about-card library (com.vansuita.materialabout), which no registry serves. */
package com.vansuita.materialabout;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * What the about card shows; AboutView is built from it.
 */
public final class AboutBuilder {

    /**
     * Unlike the library's builder, which is set up through chained methods that each return it,
     * this stub has public fields, and its add methods return nothing.
     */
    public final Context context;
    public final IntentFactory intentFactory;
    public final List<AboutItem> links = new ArrayList<>();
    public final List<AboutItem> actions = new ArrayList<>();
    public String name;
    public String subTitle;
    public String brief;
    public String appName;
    public String appTitle;
    public Bitmap appIcon;
    public int spacing;
    public int linksColumnsCount;
    public int actionsColumnsCount;
    public boolean linksAnimated;
    public boolean wrapScrollView;
    public boolean showAsCard;

    public AboutBuilder(Context context) {
        this.context = context;
        this.intentFactory = new IntentFactory(context);
    }

    public void addLink(int icon, int label, View.OnClickListener listener) {
        links.add(new AboutItem(icon, label, listener));
    }

    public void addAction(int icon, int label, Intent intent) {
        addActionListener(icon, label, new IntentClickListener(intentFactory, intent));
    }

    public void addActionListener(int icon, int label, View.OnClickListener listener) {
        actions.add(new AboutItem(icon, label, listener));
    }
}
