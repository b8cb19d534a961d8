/*
 * Shows a message as a long toast on the activity it was built with; Launcher.showMessage reaches
 * it through here.
 */
package io.github.lantedor.timer.utils;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shows messages on its screen.
 */
public final class Navigator {

    private final Activity activity;

    public Navigator(Activity activity) {
        this.activity = activity;
    }

    public void showMessage(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
