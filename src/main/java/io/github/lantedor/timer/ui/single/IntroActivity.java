/*
 * Shows the intro text in a padded text view built in code, with no layout resource.
 */
package io.github.lantedor.timer.ui.single;

import android.os.Bundle;
import android.widget.TextView;

import io.github.lantedor.timer.other.R;
import io.github.lantedor.timer.ui.BaseActivity;

/**
 * The intro to the app.
 */
public final class IntroActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        // Padding comes from the padding dimension, converted to pixels for this device.
        int padding = getResources().getDimensionPixelSize(R.dimen.padding);
        view.setPadding(padding, padding, padding, padding);
        view.setText(R.string.intro_content);
        setContentView(view);
    }
}
