/*
 * Builds the content choice with AppDataContentBinder and reuses the yes/no layout as a single
 * export button. On a tap, the checked preference groups and, if chosen, all timers and records go
 * into an AppDataFile, which is written to a time-stamped .tmd file. A toast reports the path or
 * the error.
 */
package io.github.lantedor.timer.ui.toolbox;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import io.github.lantedor.timer.other.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import xyz.meltavan.timer.data.AppDataFile;
import xyz.meltavan.timer.data.TimerStore;
import xyz.meltavan.tools.helper.PreferenceUtils;

/**
 * Writes the chosen content to a .tmd file in the public Documents folder, which import reads.
 */
public final class ExportFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_app_data_content, container, false);
        AppDataContentBinder binder = new AppDataContentBinder(inflater.getContext());
        binder.bindView(view.findViewById(R.id.layoutExportContent));
        // Only the yes button is kept, relabeled as the export action.
        view.findViewById(R.id.btnYesNoNo).setVisibility(View.GONE);
        Button button = view.findViewById(R.id.btnYesNoYes);
        button.setText(R.string.export_action);
        button.setOnClickListener(clicked -> export(binder));
        return view;
    }

    private void export(AppDataContentBinder binder) {
        Context context = requireContext();
        AppDataFile data = new AppDataFile();
        // Only sections that are checked and have a stored value are taken. Values become strings,
        // e.g. Integer 3 gives "3" and Boolean true gives "true", which is the form
        // DataSection.apply parses.
        if (binder.isPrefsChecked()) {
            Map<String, ?> prefs = PreferenceUtils.getPreferences(context).getAll();
            for (DataSection section : binder.getSections()) {
                if (prefs.containsKey(section.key)) {
                    data.prefs.put(section.key, String.valueOf(prefs.get(section.key)));
                }
            }
        }
        if (binder.isDataChecked()) {
            // try-with-resources closes the store even if a read throws.
            try (TimerStore store = new TimerStore(context)) {
                data.timers.addAll(store.timers());
                // The full long range takes every record.
                data.records.addAll(store.records(Long.MIN_VALUE, Long.MAX_VALUE));
            }
        }
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        // The name has one-second resolution, so two exports in the same second use the same name.
        File file = new File(folder, "timer-" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date()) + ".tmd");
        try {
            folder.mkdirs();
            data.write(file);
            Toast.makeText(context, getString(R.string.export_done, file.getAbsolutePath()), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(context, getString(R.string.export_failed, e.getMessage()), Toast.LENGTH_LONG).show();
        }
    }
}
