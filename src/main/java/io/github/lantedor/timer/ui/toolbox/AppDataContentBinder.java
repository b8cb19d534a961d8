/*
 * Holds the export or import content choice and builds one check box for each option. In order,
 * bindView adds preferences, then each DataSection, then data. Each box's listener writes straight
 * back into this binder's fields, so a later getSections or isXChecked call reads the user's
 * current choice.
 */
package io.github.lantedor.timer.ui.toolbox;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import io.github.lantedor.timer.other.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The content choice of export and import: the preferences, by group, and the timers with their
 * records.
 */
final class AppDataContentBinder {

    private final Context context;
    /**
     * Every section starts checked.
     */
    private List<DataSection> sections = new ArrayList<>(Arrays.asList(DataSection.values()));
    private boolean prefsChecked = true;
    private boolean dataChecked = true;

    AppDataContentBinder(Context context) {
        this.context = context;
    }

    void setPrefsChecked(boolean checked) {
        prefsChecked = checked;
    }

    boolean isPrefsChecked() {
        return prefsChecked;
    }

    void setDataChecked(boolean checked) {
        dataChecked = checked;
    }

    boolean isDataChecked() {
        return dataChecked;
    }

    void setSections(List<DataSection> sections) {
        // Copied, so toggling boxes never changes the caller's list.
        this.sections = new ArrayList<>(sections);
    }

    /** The checked groups. */
    List<DataSection> getSections() {
        // The live list is returned, so later toggles change what the caller holds.
        return sections;
    }

    /** Fills the group with a box for each choice. */
    void bindView(View view) {
        ViewGroup group = (ViewGroup) view;
        addBox(group, R.string.app_data_prefs, prefsChecked, (box, checked) -> prefsChecked = checked);
        for (DataSection section : DataSection.values()) {
            addBox(group, section.title, sections.contains(section), (box, checked) -> {
                // Removing first keeps each section at most once, and the list becomes ordered by
                // last check. For example, from [THEME, INSTRUCTIONS], unchecking and rechecking
                // THEME gives [INSTRUCTIONS, THEME].
                sections.remove(section);
                if (checked) {
                    sections.add(section);
                }
            });
        }
        addBox(group, R.string.app_data_data, dataChecked, (box, checked) -> dataChecked = checked);
    }

    private void addBox(ViewGroup group, int text, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        CheckBox box = new CheckBox(context);
        box.setText(text);
        box.setChecked(checked);
        // The listener is set after setChecked, so setting the initial state never fires it.
        box.setOnCheckedChangeListener(listener);
        group.addView(box);
    }
}
