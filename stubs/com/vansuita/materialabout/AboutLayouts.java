/* Stand-in for the about-card library (com.vansuita.materialabout), which no registry serves. */
package com.vansuita.materialabout;

/** The card's layouts. */
public final class AboutLayouts {

    public static final int xab_about_layout_card = R.layout.xab_about_layout_card;
    public static final int xab_each_link = R.layout.xab_each_link;
    public static final int xab_each_action = R.layout.xab_each_action;

    private AboutLayouts() {
    }
}
