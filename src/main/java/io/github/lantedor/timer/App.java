package io.github.lantedor.timer;

import android.app.Application;

/**
 * The application. It hands the screens what they read but do not create themselves.
 */
public final class App extends Application {

    public void inject(Object target) {
    }
}
