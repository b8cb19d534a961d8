/*
 * Shows the changelog string in a dialog with a single OK button, built on the given activity.
 */
package io.github.lantedor.timer.ui.single;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;

import io.github.lantedor.timer.other.R;

/**
 * The changelog.
 */
final class AboutDialog {

    private final Activity activity;

    AboutDialog(Activity activity) {
        this.activity = activity;
    }

    void show() {
        new MaterialDialog.Builder(activity)
                .title(R.string.changelog)
                .content(R.string.changelog_content)
                .positiveText(android.R.string.ok)
                .show();
    }
}
