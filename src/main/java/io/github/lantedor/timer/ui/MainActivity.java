package io.github.lantedor.timer.ui;

import android.os.Bundle;

import io.github.lantedor.timer.other.R;

/**
 * The start: hosts the navigation graph and opens the app's other screens.
 */
public final class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
