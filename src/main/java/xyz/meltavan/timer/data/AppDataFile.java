/*
 * Reads and writes the .tmd export as a java.util.Properties file, and holds its content in three
 * public collections that callers fill or read directly. read checks the "tmd" marker, then sorts
 * each property by its prefix into prefs, timers or records. write does the reverse, adding the
 * marker and numbering records by their list position.
 */
package xyz.meltavan.timer.data;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import kotlin.Pair;

import xyz.meltavan.timer.domain.entities.TimerRecord;

/**
 * The app's data in a .tmd file: a properties file with "tmd=1", "pref.KEY=VALUE",
 * "timer.ID=TITLE" and "record.N=TIMER_ID,START_TIME".
 */
public final class AppDataFile {

    public final Map<String, String> prefs = new HashMap<>();
    public final List<Pair<Integer, String>> timers = new ArrayList<>();
    public final List<TimerRecord> records = new ArrayList<>();

    public static AppDataFile read(File file) throws IOException {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
        }
        // A file without tmd=1, including one with no tmd key at all, is rejected before anything
        // is parsed.
        if (!"1".equals(properties.getProperty("tmd"))) {
            throw new IOException("Not a .tmd export: " + file.getName());
        }
        AppDataFile data = new AppDataFile();
        for (String name : properties.stringPropertyNames()) {
            String value = properties.getProperty(name);
            // The key is the text after the first dot, e.g. "pref.a.b" gives "a.b"; names without
            // a known prefix are ignored.
            String key = name.substring(name.indexOf('.') + 1);
            if (name.startsWith("pref.")) {
                data.prefs.put(key, value);
            } else if (name.startsWith("timer.")) {
                data.timers.add(new Pair<>(Integer.valueOf(key), value));
            } else if (name.startsWith("record.")) {
                // "record.0=3,5000" splits into timer id 3 and start time 5000; a malformed value
                // throws NumberFormatException or ArrayIndexOutOfBoundsException, which reaches
                // the caller as is.
                String[] parts = value.split(",");
                data.records.add(new TimerRecord(Integer.parseInt(parts[0]), Long.parseLong(parts[1])));
            }
        }
        return data;
    }

    public void write(File file) throws IOException {
        Properties properties = new Properties();
        properties.setProperty("tmd", "1");
        for (Map.Entry<String, String> pref : prefs.entrySet()) {
            properties.setProperty("pref." + pref.getKey(), pref.getValue());
        }
        for (Pair<Integer, String> timer : timers) {
            // Timers are keyed by id, so two entries with the same id leave only the later title.
            properties.setProperty("timer." + timer.getFirst(), timer.getSecond());
        }
        for (int i = 0; i < records.size(); i++) {
            // Numbered from 0 in list order, e.g. the third record becomes record.2.
            properties.setProperty("record." + i, records.get(i).getId() + "," + records.get(i).getStartTime());
        }
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, null);
        }
    }
}
