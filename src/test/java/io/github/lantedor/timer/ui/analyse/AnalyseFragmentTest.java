/*
 * Drives the analyse screen of MainActivity against stored timers and records. start seeds the
 * store and builds the activity, so it must run before any other helper, since they all read from
 * main. The tests then tap days in the calendar, move between months, and read the summary, the
 * list rows and the selected date held by AnalyseViewModel. All seeded records fall in the current
 * month.
 */
package io.github.lantedor.timer.ui.analyse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import io.github.lantedor.timer.other.R;
import io.github.lantedor.timer.ui.MainActivity;
import io.github.lantedor.timer.ui.user.UserActivity;
import io.github.lantedor.timer.utils.ThemeHelper;

import java.util.Arrays;
import java.util.Calendar;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import xyz.meltavan.timer.data.TimerStore;
import xyz.meltavan.timer.domain.entities.TimerRecord;
import xyz.meltavan.timer.domain.entities.User;
import xyz.meltavan.timer.presentation.analyse.AnalyseViewModel;
import xyz.meltavan.timer.presentation.user.UserViewModel;

// Tall enough for the list's rows
@Config(qualifiers = "h800dp")
@RunWith(RobolectricTestRunner.class)
public class AnalyseFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Calendar today = Calendar.getInstance();
    /**
     * The 1st unless today is the 1st, then the 2nd, so it always differs from today and lies in
     * the current month.
     */
    private final int otherDay = today.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1;
    private MainActivity main;

    private static long at(Calendar day, int dayOfMonth, int hour, int minute) {
        // Cloned so the shared today is left unchanged; seconds and milliseconds stay those of the
        // moment the test began.
        Calendar time = (Calendar) day.clone();
        time.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        return time.getTimeInMillis();
    }

    private void start() {
        int day = today.get(Calendar.DAY_OF_MONTH);
        // Timer 1 gets 9:00 today, timer 2 gets 10:30 today and 8:00 on otherDay, so today lists
        // two records and otherDay lists one.
        new TimerStore(app).write(Arrays.asList(new Pair<>(1, "Tea"), new Pair<>(2, "Run")), Arrays.asList(
                new TimerRecord(1, at(today, day, 9, 0)), new TimerRecord(2, at(today, day, 10, 30)),
                new TimerRecord(2, at(today, otherDay, 8, 0))), true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the work posted while the screen was built run before the tests read it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        // The id names a container; its text sits in the inner R.id.textView.
        return ((TextView) main.findViewById(id).findViewById(R.id.textView)).getText().toString();
    }

    private String row(int index) {
        RecyclerView list = main.findViewById(R.id.recyclerAnalyse);
        // getChildAt reads laid-out rows only, so just the rows on screen can be read.
        return ((TextView) list.getChildAt(index).findViewById(R.id.textView)).getText().toString();
    }

    /** Taps the day of the shown month in the calendar. */
    private void tapDay(int dayOfMonth) {
        CompactCalendarView calendar = main.findViewById(R.id.calendarAnalyse);
        Calendar first = Calendar.getInstance();
        first.setTime(calendar.getFirstDayOfCurrentMonth());
        // cell is the day's index in the month grid, counted from the first day of the week. A
        // month starting on a Wednesday (4) with Monday (2) first gives an offset of (4 - 2 + 7) %
        // 7 = 2, so day 10 is cell 11: column 4, week 1.
        int cell = (first.get(Calendar.DAY_OF_WEEK) - ThemeHelper.getFirstDayOfWeek(main) + 7) % 7 + dayOfMonth - 1;
        // The middle of the day's column; for column 4 that is 4.5 sevenths of the calendar's
        // width.
        float x = (cell % 7 + 0.5f) * calendar.getWidth() / 7;
        // The week's row, below the row of the day names and the calendar's top padding
        float y = (cell / 7 + 2) * calendar.getHeightPerDay();
        // A down and an up at the same point, 10 ms apart, make a tap that the calendar takes as
        // picking that day.
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Long selectedDate() {
        Fragment analyse = main.getSupportFragmentManager().findFragmentById(R.id.navHostMain)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        // Reads the selected date from the AnalyseViewModel obtained for the fragment now shown in
        // the nav host.
        return ViewModelProviders.of(analyse).get(AnalyseViewModel.class).selectedDate().getValue();
    }

    @Test
    public void listsTheRecordsOfTheTappedDay() {
        start();
        assertEquals("2 records", text(R.id.summaryContainer));
        assertTrue(row(0), row(0).startsWith("9:00") && row(0).endsWith("Tea"));
        assertTrue(row(1), row(1).startsWith("10:30") && row(1).endsWith("Run"));
        tapDay(otherDay);
        assertEquals("1 records", text(R.id.summaryContainer));
        assertTrue(row(0), row(0).startsWith("8:00") && row(0).endsWith("Run"));
    }

    @Test
    public void aViewMadeAgainLeavesTheOldViewAlone() {
        start();
        // Going to the toolbox and back builds the analyse view again; the old summary TextView is
        // kept to show that later updates reach only the new view.
        TextView old = main.findViewById(R.id.summaryContainer).findViewById(R.id.textView);
        main.findViewById(R.id.buttonMainToolbox).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.buttonMainAnalyse).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapDay(otherDay);
        assertEquals("1 records", text(R.id.summaryContainer));
        assertEquals("2 records", old.getText().toString());
    }

    @Test
    public void aDayWithoutRecordsListsNone() {
        start();
        // Taps the day after otherDay unless that is today, then the one after that. For example,
        // today the 2nd gives otherDay 1; day 2 is today, so the 3rd is tapped, and it has no
        // records.
        tapDay(otherDay + 1 == today.get(Calendar.DAY_OF_MONTH) ? otherDay + 2 : otherDay + 1);
        assertEquals("0 records", text(R.id.summaryContainer));
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.recyclerAnalyse)).getAdapter().getItemCount());
    }

    @Test
    public void withoutProOtherMonthsShowTheProDialog() {
        start();
        String month = ((TextView) main.findViewById(R.id.textAnalyseMonth)).getText().toString();
        // Title and date are kept before the tap, to show that the blocked move changes neither.
        Long date = selectedDate();
        main.findViewById(R.id.buttonNextMonth).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Browsing other months needs Pro.", dialog.getContentView().getText().toString());
        assertEquals(month, ((TextView) main.findViewById(R.id.textAnalyseMonth)).getText().toString());
        assertEquals(date, selectedDate());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(UserActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withProNextAndPreviousMonthSelectTheMonth() {
        // Stored before start so the activity reads this user when built; with it, the month
        // buttons move instead of showing the Pro dialog.
        new UserViewModel(app).setUser(new User("id", "erin", true, true));
        start();
        TextView title = main.findViewById(R.id.textAnalyseMonth);
        String month = title.getText().toString();
        main.findViewById(R.id.buttonNextMonth).performClick();
        assertNotEquals(month, title.getText().toString());
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(selectedDate());
        // Moving forward selects the 1st of the next month; % 12 wraps December (11) to January
        // (0).
        assertEquals((today.get(Calendar.MONTH) + 1) % 12, next.get(Calendar.MONTH));
        assertEquals(1, next.get(Calendar.DAY_OF_MONTH));
        main.findViewById(R.id.buttonPreviousMonth).performClick();
        assertEquals(month, title.getText().toString());
    }
}
