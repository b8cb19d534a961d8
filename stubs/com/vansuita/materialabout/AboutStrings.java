/* Stand-in for the about-card library (com.vansuita.materialabout), which no registry serves. */
package com.vansuita.materialabout;

/** The card's strings. */
public final class AboutStrings {

    public static final int email = R.string.email;
    public static final int google_play_store = R.string.google_play_store;
    public static final int github = R.string.github;
    public static final int url_google_play_store_developer_page = R.string.url_google_play_store_developer_page;
    public static final int url_github = R.string.url_github;
    public static final int uri_play_store_app = R.string.uri_play_store_app;
    public static final int uri_play_store_app_website = R.string.uri_play_store_app_website;
    public static final int version = R.string.version;
    public static final int error = R.string.error;
    public static final int rate_five_stars = R.string.rate_five_stars;
    public static final int share_app = R.string.share_app;
    public static final int feedback_app = R.string.feedback_app;
    public static final int changelog = R.string.changelog;
    public static final int privacy = R.string.privacy;

    private AboutStrings() {
    }
}
