/*
 * Names each exportable preference by its key and value type. apply turns an imported string back
 * into a typed preference: an int for THEME and a boolean for INSTRUCTIONS.
 */
package io.github.lantedor.timer.ui.toolbox;

import android.content.Context;
import android.content.SharedPreferences;

import io.github.lantedor.timer.other.R;

import java.util.Map;

/**
 * A group of the app's preferences that export and import take or leave.
 */
enum DataSection {

    THEME(R.string.pref_theme, "pref_theme", Integer.class),
    INSTRUCTIONS(R.string.tool_intro_edit_title, "pref_show_instructions", Boolean.class);

    final int title;
    final String key;
    private final Class<?> type;

    DataSection(int title, String key, Class<?> type) {
        this.title = title;
        this.key = key;
        this.type = type;
    }

    /** Writes the group's imported values into the editor, each with its type. */
    void apply(Context context, Map<String, String> values, SharedPreferences.Editor editor) {
        String value = values.get(key);
        if (value == null) {
            // A key absent from the import leaves the stored preference as it is.
            return;
        }
        if (type == Integer.class) {
            // A non-numeric value throws NumberFormatException. Boolean.parseBoolean, below, gives
            // false for anything but "true", ignoring case.
            editor.putInt(key, Integer.parseInt(value));
        } else {
            editor.putBoolean(key, Boolean.parseBoolean(value));
        }
    }
}
