/*
 * Feeds the analysis screen from a TimerStore through LiveData. prepare opens the store, load
 * publishes the timers' titles, and selectDate stores a time and reloads the records of its local
 * calendar day. Each refresh publishes the same record list twice, once as records and once
 * wrapped in SummaryData.ListData. The store is closed when the view model is cleared.
 */
package xyz.meltavan.timer.presentation.analyse;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.Calendar;
import java.util.List;

import kotlin.Pair;

import xyz.meltavan.timer.data.TimerStore;
import xyz.meltavan.timer.domain.entities.TimerRecord;
import xyz.meltavan.timer.domain.usecases.analyse.SummaryData;

/**
 * The timer records of the selected day, their summary and the timers' titles.
 */
public final class AnalyseViewModel extends AndroidViewModel {

    private final MutableLiveData<List<Pair<Integer, String>>> titles = new MutableLiveData<>();
    private final MutableLiveData<Long> selectedDate = new MutableLiveData<>();
    private final MutableLiveData<List<TimerRecord>> records = new MutableLiveData<>();
    private final MutableLiveData<SummaryData> summaryData = new MutableLiveData<>();
    private TimerStore store;

    public AnalyseViewModel(Application application) {
        super(application);
    }

    /** Opens the store. */
    public void prepare() {
        // Has to run before load, refresh or selectDate, which all use the store.
        store = new TimerStore(getApplication());
    }

    /** Loads the timers' titles. */
    public void load() {
        titles.setValue(store.timers());
    }

    /** Each timer's id and title. */
    public LiveData<List<Pair<Integer, String>>> titles() {
        return titles;
    }

    /**
     * Returned as mutable, so callers can set the date directly, but only selectDate also
     * refreshes the records.
     */
    public MutableLiveData<Long> selectedDate() {
        return selectedDate;
    }

    public void selectDate(long time) {
        selectedDate.setValue(time);
        refresh();
    }

    /** Loads the records of the selected day. */
    public void refresh() {
        Calendar day = Calendar.getInstance();
        // Needs a selected date; with none set, getValue is null and unboxing it throws
        // NullPointerException.
        day.setTimeInMillis(selectedDate.getValue());
        // Truncated to midnight in the default time zone, so any time within a day selects the
        // same records.
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long start = day.getTimeInMillis();
        // The end is the next midnight, usually 24 hours after the start, or 23 or 25 hours on a
        // day with a daylight-saving change.
        day.add(Calendar.DAY_OF_MONTH, 1);
        List<TimerRecord> list = store.records(start, day.getTimeInMillis());
        records.setValue(list);
        summaryData.setValue(new SummaryData.ListData(list));
    }

    public LiveData<List<TimerRecord>> records() {
        return records;
    }

    public LiveData<SummaryData> summaryData() {
        return summaryData;
    }

    @Override
    protected void onCleared() {
        store.close();
    }
}
