/* Stand-in for the about-card library (com.vansuita.materialabout), which no registry serves. */
package com.vansuita.materialabout;

import android.view.View;

/**
 * Reveals one item of the card, fading it in.
 */
public final class RevealRunnable implements Runnable {

    private final AboutView aboutView;
    private final View view;

    public RevealRunnable(AboutView aboutView, View view) {
        this.aboutView = aboutView;
        this.view = view;
    }

    @Override
    public void run() {
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(aboutView.getResources().getInteger(android.R.integer.config_shortAnimTime));
    }
}
