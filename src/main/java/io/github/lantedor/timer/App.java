package io.github.lantedor.timer;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

import io.github.lantedor.timer.ui.user.UserActivity;

/**
 * The application. It hands the screens what they read but do not create themselves.
 */
public final class App extends Application {

    public void inject(Object target) {
        ViewModelProvider.Factory factory = new ViewModelProvider.AndroidViewModelFactory(this);
        if (target instanceof UserActivity) {
            ((UserActivity) target).viewModelFactory = factory;
        }
    }
}
