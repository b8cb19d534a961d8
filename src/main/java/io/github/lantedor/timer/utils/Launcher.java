/*
 * Static pass-throughs: one starts an activity from the given activity, the other hands a message
 * to a Navigator, which shows it as a toast.
 */
package io.github.lantedor.timer.utils;

import android.app.Activity;
import android.content.Intent;

public final class Launcher {

    private Launcher() {
    }

    public static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    public static void showMessage(Navigator navigator, String message) {
        navigator.showMessage(message);
    }
}
