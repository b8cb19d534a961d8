/*
 * Holds a fixed list of three themes and stores the chosen theme's list index in SharedPreferences
 * under "pref_theme". init has to supply the preferences before getCurrent or setCurrent run.
 */
package xyz.meltavan.theme;

import android.content.SharedPreferences;

import io.github.lantedor.timer.other.R;

import java.util.Arrays;
import java.util.List;

/**
 * The color themes and the current one, kept in the preference pref_theme.
 */
public final class ColorThemeProvider {

    public static final ColorThemeProvider INSTANCE = new ColorThemeProvider();

    /**
     * Arrays.asList gives a fixed-size list, so callers of getThemes can't add or remove themes.
     */
    private final List<ColorTheme> themes = Arrays.asList(
            new ColorTheme(R.string.theme_indigo, 0xFF3F51B5, 0xFF9FA8DA, 0xFF3F51B5, 0xFFFFFFFF),
            new ColorTheme(R.string.theme_teal, 0xFF009688, 0xFF80CBC4, 0xFF009688, 0xFFFFFFFF),
            new ColorTheme(R.string.theme_red, 0xFFF44336, 0xFFEF9A9A, 0xFFF44336, 0xFFFFFFFF));
    private SharedPreferences preferences;

    private ColorThemeProvider() {
    }

    public void init(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public List<ColorTheme> getThemes() {
        return themes;
    }

    public ColorTheme getCurrent() {
        // With nothing stored, the index defaults to 0, the first theme in the list.
        return themes.get(preferences.getInt("pref_theme", 0));
    }

    public void setCurrent(ColorTheme theme) {
        // indexOf compares with equals, which ColorTheme doesn't override, so only instances taken
        // from getThemes match. apply updates the in-memory preferences at once, so getCurrent
        // sees the change immediately.
        preferences.edit().putInt("pref_theme", themes.indexOf(theme)).apply();
    }
}
