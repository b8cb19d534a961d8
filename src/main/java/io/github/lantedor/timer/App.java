package io.github.lantedor.timer;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

import io.github.lantedor.timer.ui.single.AboutActivity;
import io.github.lantedor.timer.ui.user.UserActivity;
import io.github.lantedor.timer.utils.Navigator;

/**
 * The application. It hands the screens what they read but do not create themselves.
 */
public final class App extends Application {

    public void inject(Object target) {
        ViewModelProvider.Factory factory = new ViewModelProvider.AndroidViewModelFactory(this);
        if (target instanceof UserActivity) {
            ((UserActivity) target).viewModelFactory = factory;
        } else if (target instanceof AboutActivity) {
            ((AboutActivity) target).navigator = new Navigator((AboutActivity) target);
        }
    }
}
