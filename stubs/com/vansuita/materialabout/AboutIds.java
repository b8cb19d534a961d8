/* Stand-in for the about-card library (com.vansuita.materialabout), which no registry serves. */
package com.vansuita.materialabout;

/** The card's view ids. */
public final class AboutIds {

    public static final int card_holder = R.id.card_holder;
    public static final int photo = R.id.photo;
    public static final int cover = R.id.cover;
    public static final int name = R.id.name;
    public static final int sub_title = R.id.sub_title;
    public static final int brief = R.id.brief;
    public static final int app_holder = R.id.app_holder;
    public static final int app_icon = R.id.app_icon;
    public static final int app_name = R.id.app_name;
    public static final int app_title = R.id.app_title;
    public static final int links = R.id.links;
    public static final int actions = R.id.actions;

    private AboutIds() {
    }
}
