/*
 * Shows the log lines of this app's own process in a selectable, scrollable text view. They are
 * read once, when the view is created.
 */
package io.github.lantedor.timer.ui.single;

import android.os.Bundle;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.github.lantedor.timer.other.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The app's log: the lines that its own process wrote to the system log.
 */
public final class LogFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        text.setTextIsSelectable(true);
        // The read blocks until logcat has dumped and exited.
        text.setText(readLog());
        ScrollView view = new ScrollView(inflater.getContext());
        view.addView(text);
        return view;
    }

    private String readLog() {
        StringBuilder log = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                new ProcessBuilder("logcat", "-d", "--pid=" + Process.myPid()).start().getInputStream()))) {
            for (String line; (line = reader.readLine()) != null; ) {
                log.append(line).append('\n');
            }
        } catch (IOException e) {
            // On a read failure the screen shows the formatted error message in place of the log.
            return getString(R.string.log_unreadable, e.getMessage());
        }
        return log.toString();
    }
}
