/* Stand-in for the about-card library (com.vansuita.materialabout), which no registry serves. */
package com.vansuita.materialabout;

/** The card's icons. */
public final class AboutDrawables {

    public static final int about_email = R.drawable.about_email;
    public static final int about_google_play_store = R.drawable.about_google_play_store;
    public static final int about_github = R.drawable.about_github;
    public static final int about_star = R.drawable.about_star;
    public static final int about_share = R.drawable.about_share;
    public static final int about_feedback = R.drawable.about_feedback;
    public static final int about_privacy = R.drawable.about_privacy;

    private AboutDrawables() {
    }
}
