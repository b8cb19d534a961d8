/*
 * Injects the activity through App before super.onCreate, so its fields are set before anything in
 * the framework's or a subclass's onCreate reads them.
 */
package io.github.lantedor.timer.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import io.github.lantedor.timer.App;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((App) getApplication()).inject(this);
        super.onCreate(savedInstanceState);
    }
}
