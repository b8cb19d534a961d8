/*
 * Carries the import steps' choices from one step to the next. Defaults are append (replace is
 * false), with both preferences and data included. The file stays null until a step sets it.
 */
package io.github.lantedor.timer.ui.toolbox;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * What the import steps chose: the file, append or replace, and the content.
 */
final class ImportOptions {

    /**
     * Final and returned live, so the content step fills it by adding to getSections().
     */
    private final List<DataSection> sections = new ArrayList<>();
    private File file;
    private boolean replace;
    private boolean prefsIncluded = true;
    private boolean dataIncluded = true;

    File getFile() {
        return file;
    }

    void setFile(File file) {
        this.file = file;
    }

    boolean isReplace() {
        return replace;
    }

    void setReplace(boolean replace) {
        this.replace = replace;
    }

    boolean isPrefsIncluded() {
        return prefsIncluded;
    }

    void setPrefsIncluded(boolean prefsIncluded) {
        this.prefsIncluded = prefsIncluded;
    }

    boolean isDataIncluded() {
        return dataIncluded;
    }

    void setDataIncluded(boolean dataIncluded) {
        this.dataIncluded = dataIncluded;
    }

    /** The chosen preference groups; empty until the content step chose them. */
    List<DataSection> getSections() {
        return sections;
    }
}
