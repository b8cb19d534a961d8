/*
 * Keeps timers and their run records in an SQLite database of two tables, which are created on
 * first open, and offers two read queries and one bulk write. Each read copies its rows into a new
 * list and closes its cursor. write runs all its deletes and inserts in one transaction.
 */
package xyz.meltavan.timer.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import xyz.meltavan.timer.domain.entities.TimerRecord;

/**
 * The store of the timers (id, title) and their records (timer id, start time).
 */
public final class TimerStore extends SQLiteOpenHelper {

    public TimerStore(Context context) {
        // Database file "timers.db" at schema version 1; SQLiteOpenHelper calls onCreate the first
        // time the database is opened.
        super(context, "timers.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE timers (id INTEGER PRIMARY KEY, title TEXT NOT NULL)");
        db.execSQL("CREATE TABLE records (timer_id INTEGER NOT NULL, start_time INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Each timer's id and title. */
    public List<Pair<Integer, String>> timers() {
        List<Pair<Integer, String>> timers = new ArrayList<>();
        // Rows come back ordered by id, and try-with-resources closes the cursor even when reading
        // throws.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT id, title FROM timers ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                timers.add(new Pair<>(cursor.getInt(0), cursor.getString(1)));
            }
        }
        return timers;
    }

    /** The records that started from from, inclusive, to to, exclusive, in order. */
    public List<TimerRecord> records(long from, long to) {
        List<TimerRecord> records = new ArrayList<>();
        // The bounds go in as query arguments; e.g. from 1000 and to 2000 return a record at 1000
        // but not one at 2000, so adjacent ranges never count a record twice.
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT timer_id, start_time FROM records WHERE start_time >= ? AND start_time < ? ORDER BY start_time",
                new String[]{String.valueOf(from), String.valueOf(to)})) {
            while (cursor.moveToNext()) {
                records.add(new TimerRecord(cursor.getInt(0), cursor.getLong(1)));
            }
        }
        return records;
    }

    /** Adds the timers and records; replace empties the store first. A timer's id keeps one title. */
    public void write(List<Pair<Integer, String>> timers, List<TimerRecord> records, boolean replace) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            if (replace) {
                db.delete("timers", null, null);
                db.delete("records", null, null);
            }
            for (Pair<Integer, String> timer : timers) {
                ContentValues values = new ContentValues();
                values.put("id", timer.getFirst());
                values.put("title", timer.getSecond());
                // CONFLICT_REPLACE swaps out a row with the same id, so the last title given for
                // an id wins, whether it came from this list or was already stored.
                db.insertWithOnConflict("timers", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            for (TimerRecord record : records) {
                ContentValues values = new ContentValues();
                values.put("timer_id", record.getId());
                values.put("start_time", record.getStartTime());
                // Records are inserted as given with no duplicate check, so writing the same
                // records twice without replace stores them twice.
                db.insert("records", null, values);
            }
            // Without this call endTransaction rolls back, so a failure in any delete or insert
            // leaves the store as it was before write.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
