/*
 * Starts another activity and finishes the current one, so going back won't return to it.
 */
package xyz.meltavan.tools.helper;

import android.app.Activity;
import android.content.Intent;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** Starts the intent's activity in place of this one. */
    public static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
        activity.finish();
    }
}
