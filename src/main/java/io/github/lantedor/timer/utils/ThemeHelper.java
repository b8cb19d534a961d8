/*
 * Reads the first day of the week for the locale of the context's configuration, as a Calendar
 * constant such as Calendar.SUNDAY (1) or Calendar.MONDAY (2).
 */
package io.github.lantedor.timer.utils;

import android.content.Context;

import java.util.Calendar;

public final class ThemeHelper {

    private ThemeHelper() {
    }

    /** The first day of the week in the app's locale, as a Calendar day. */
    public static int getFirstDayOfWeek(Context context) {
        return Calendar.getInstance(context.getResources().getConfiguration().locale).getFirstDayOfWeek();
    }
}
