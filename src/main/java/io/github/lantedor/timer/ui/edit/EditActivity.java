/*
 * Shows the edit instructions as a padded text view. It is hidden, leaving a blank screen, unless
 * pref_show_instructions is true.
 */
package io.github.lantedor.timer.ui.edit;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import io.github.lantedor.timer.other.R;
import io.github.lantedor.timer.ui.BaseActivity;

import xyz.meltavan.tools.helper.PreferenceUtils;

/**
 * The timer editor's screen; it shows its instructions while pref_show_instructions is set.
 */
public final class EditActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView instructions = new TextView(this);
        int padding = getResources().getDimensionPixelSize(R.dimen.padding);
        instructions.setPadding(padding, padding, padding, padding);
        instructions.setText(R.string.edit_instructions);
        // When the preference is absent the default is false. This is the key that
        // DataSection.INSTRUCTIONS exports and imports.
        boolean show = PreferenceUtils.getPreferences(this).getBoolean("pref_show_instructions", false);
        instructions.setVisibility(show ? View.VISIBLE : View.GONE);
        setContentView(instructions);
    }
}
