/*
 * Checks that MainActivity comes up with the title Timer and a button labelled About.
 */
package io.github.lantedor.timer.ui;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import io.github.lantedor.timer.other.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void starts() {
        // setup() takes the activity to a resumed, visible state, so its views exist before they
        // are looked up.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Timer", activity.getTitle().toString());
        assertEquals("About", ((TextView) activity.findViewById(R.id.buttonMainAbout)).getText().toString());
    }
}
