/*
 * Imports a .tmd file on a single background thread. It reads the file with AppDataFile, writes
 * timers and records into its own TimerStore when asked, and posts results to the main thread.
 * Both posts go through one handler, so onPrefs always runs before the Run's callback. With one
 * thread, each import finishes before the next starts.
 */
package xyz.meltavan.timer.presentation.appdata;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.AndroidViewModel;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import xyz.meltavan.timer.data.AppDataFile;
import xyz.meltavan.timer.data.TimerStore;

/**
 * Imports a .tmd file into the store and hands on its preferences.
 */
public final class ImportViewModel extends AndroidViewModel {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ImportViewModel(Application application) {
        super(application);
    }

    /**
     * Reads the file in the background and writes its timers and records into the store when data
     * is included. On the main thread, the preferences reach onPrefs when they are included, then
     * the returned run tells of the end of the import.
     */
    public Run importFile(File file, boolean replace, boolean prefsIncluded, boolean dataIncluded,
            Function1<? super Map<String, String>, Unit> onPrefs) {
        Run run = new Run();
        executor.execute(() -> {
            Throwable error = null;
            try {
                AppDataFile data = AppDataFile.read(file);
                if (dataIncluded) {
                    // The store is opened for this write only, and try-with-resources closes it
                    // once the write ends, even on failure.
                    try (TimerStore store = new TimerStore(getApplication())) {
                        store.write(data.timers, data.records, replace);
                    }
                }
                if (prefsIncluded) {
                    // An exception from reading or writing skips the preferences and reaches the
                    // Run as its error; with replace, the store is emptied only if the whole write
                    // commits.
                    handler.post(() -> onPrefs.invoke(data.prefs));
                }
            } catch (Exception e) {
                error = e;
            }
            Throwable end = error;
            // The end is posted whether the import worked or not; error stays null on success.
            handler.post(() -> run.end(end));
        });
        return run;
    }

    @Override
    protected void onCleared() {
        // shutdown still runs imports already queued but accepts no new ones.
        executor.shutdown();
    }

    /** An import that is running. */
    public static final class Run {

        private Function1<? super Throwable, Unit> callback;

        /** Calls back on the main thread when the import has ended, with its error or null. */
        public void onError(Function1<? super Throwable, Unit> callback) {
            this.callback = callback;
        }

        private void end(Throwable error) {
            if (callback != null) {
                // An end that arrives with no callback set is dropped; if onError is set on the
                // main thread right after importFile returns, it is in place before the posted end
                // runs.
                callback.invoke(error);
            }
        }
    }
}
