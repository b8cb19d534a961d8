/*
 * Initializes the color theme from the stored preferences once, at process start. inject gives
 * each screen what it needs: a new AndroidViewModelFactory for the view-model screens, or a
 * Navigator for AboutActivity. BaseActivity and BaseFragment call inject before their
 * super.onCreate.
 */
package io.github.lantedor.timer;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

import io.github.lantedor.timer.ui.analyse.AnalyseFragment;
import io.github.lantedor.timer.ui.single.AboutActivity;
import io.github.lantedor.timer.ui.toolbox.ImportFragment;
import io.github.lantedor.timer.ui.user.UserActivity;
import io.github.lantedor.timer.utils.Navigator;

import xyz.meltavan.theme.ColorThemeProvider;
import xyz.meltavan.tools.helper.PreferenceUtils;

/**
 * The application. It hands the screens what they read but do not create themselves.
 */
public final class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // This runs before any activity is created, so every screen starts with the stored theme.
        ColorThemeProvider.INSTANCE.init(PreferenceUtils.getPreferences(this));
    }

    public void inject(Object target) {
        ViewModelProvider.Factory factory = new ViewModelProvider.AndroidViewModelFactory(this);
        // Objects of any other type get nothing, and a new factory is still built for each call.
        if (target instanceof UserActivity) {
            ((UserActivity) target).viewModelFactory = factory;
        } else if (target instanceof AnalyseFragment) {
            ((AnalyseFragment) target).setViewModelFactory(factory);
        } else if (target instanceof ImportFragment) {
            ((ImportFragment) target).viewModelFactory = factory;
        } else if (target instanceof AboutActivity) {
            ((AboutActivity) target).navigator = new Navigator((AboutActivity) target);
        }
    }
}
