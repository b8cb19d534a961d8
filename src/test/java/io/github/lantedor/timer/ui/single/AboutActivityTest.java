/*
 * Opens AboutActivity the way MainActivity's About button does, then checks its card, the staged
 * reveal of its links, the intents behind links and actions, and the hidden gestures on the photo
 * and the icon. fromMain captures the intent that the button started, so each test builds the
 * activity from the real launch intent.
 */
package io.github.lantedor.timer.ui.single;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import io.github.lantedor.timer.other.R;
import io.github.lantedor.timer.ui.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    private static AboutActivity start(Intent intent) {
        // setup() takes the activity to resumed and visible, so by then the links' reveal has run
        // its course.
        return Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
    }

    private static Intent fromMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.buttonMainAbout).performClick();
        // The click only records the intent in the shadow and starts nothing, so the intent can be
        // replayed into AboutActivity.
        return shadowOf(main).getNextStartedActivity();
    }

    private static AboutActivity startFromMain() {
        return start(fromMain());
    }

    private static String label(ViewGroup grid, int index) {
        // Each link or action cell holds its text under R.id.xab_label.
        return ((TextView) grid.getChildAt(index).findViewById(R.id.xab_label)).getText().toString();
    }

    @Test
    public void showsTheCardWithItsLinksAndActions() {
        // Created only, so that the links' reveal has not run yet
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, fromMain()).create().get();
        assertEquals("Sam Sample", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        assertEquals("Timer", ((TextView) activity.findViewById(R.id.app_name)).getText().toString());
        assertEquals("Version 1.0", ((TextView) activity.findViewById(R.id.app_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(2131427945).getVisibility());
        ViewGroup links = activity.findViewById(R.id.links);
        // Index 1 sits between the two checked links; its label is not read.
        assertEquals("Email GitHub", label(links, 0) + " " + label(links, 2));
        assertEquals(View.INVISIBLE, links.getChildAt(0).getVisibility());
        // After 20 ms of main-looper time only the first link is revealed and the second is still
        // hidden, so the links appear one after another.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals(View.VISIBLE, links.getChildAt(0).getVisibility());
        assertEquals(View.INVISIBLE, links.getChildAt(1).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
        assertEquals(View.VISIBLE, links.getChildAt(2).getVisibility());
        ViewGroup actions = activity.findViewById(R.id.actions);
        // Seven action cells: the rating action comes first and the log action last.
        assertEquals(7, actions.getChildCount());
        assertEquals("Rate five stars Log", label(actions, 0) + " " + label(actions, 6));
    }

    @Test
    public void linksAndActionsStartTheirIntents() {
        AboutActivity activity = startFromMain();
        ViewGroup links = activity.findViewById(R.id.links);
        // The third link starts an intent whose data is a web URL.
        links.getChildAt(2).performClick();
        assertEquals("https://github.com/SamSample", shadowOf(activity).getNextStartedActivity().getDataString());
        ViewGroup actions = activity.findViewById(R.id.actions);
        actions.getChildAt(1).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Timer, an Android timer app", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The fifth action shows a dialog instead of starting an activity.
        actions.getChildAt(4).performClick();
        MaterialDialog changelog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Changelog", changelog.getTitleView().getText().toString());
        actions.getChildAt(6).performClick();
        Intent log = shadowOf(activity).getNextStartedActivity();
        // The log action starts this activity again with a string extra; an activity built from
        // that intent shows LogFragment and leaves the card empty.
        assertEquals("log", log.getStringExtra("???"));

        AboutActivity logScreen = start(log);
        assertTrue(logScreen.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof LogFragment);
        assertEquals(0, ((ViewGroup) logScreen.findViewById(R.id.layoutAboutCard)).getChildCount());
    }

    @Test
    public void nineTapsOnThePhotoOpenTheHiddenScreen() {
        AboutActivity activity = startFromMain();
        View photo = activity.findViewById(R.id.photo);
        // Eight taps start nothing; the ninth starts the hidden screen and shows a toast.
        for (int i = 0; i < 8; i++) {
            photo.performClick();
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
        photo.performClick();
        AboutActivity hidden = start(shadowOf(activity).getNextStartedActivity());
        assertTrue(hidden.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof EasterEggFragment);
        assertEquals("Monika", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressOnTheIconCrashesOutsideTheTestLab() {
        AboutActivity activity = startFromMain();
        View icon = activity.findViewById(2131427439);
        assertThrows(IllegalStateException.class, icon::performLongClick);
        // The long press throws IllegalStateException until this system setting is "true"; after
        // that the press is handled and returns true.
        Settings.System.putString(activity.getContentResolver(), "firebase.test.lab", "true");
        assertTrue(icon.performLongClick());
    }
}
