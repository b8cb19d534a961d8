/*
 * Builds navigation options that use the platform's fade animations both for moving forward and
 * for popping back, so both directions look the same.
 */
package io.github.lantedor.timer.utils;

import android.content.Context;

import androidx.navigation.NavOptions;

public final class NavOptionsFactory {

    private NavOptionsFactory() {
    }

    /** Fades the screens in and out. */
    public static NavOptions create(Context context) {
        return new NavOptions.Builder()
                .setEnterAnim(android.R.anim.fade_in).setExitAnim(android.R.anim.fade_out)
                .setPopEnterAnim(android.R.anim.fade_in).setPopExitAnim(android.R.anim.fade_out)
                .build();
    }
}
