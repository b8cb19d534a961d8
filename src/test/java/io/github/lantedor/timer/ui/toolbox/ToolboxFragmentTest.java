/*
 * Opens the toolbox from MainActivity and checks its six tools: their titles, the screen or
 * activity each opens, the theme list, and the edit-instructions preference. shown runs the main
 * looper first, so navigation posted by a click is done before the current fragment is read.
 * tapTool goes through the main screen each time, so one test can open several tools in turn.
 */
package io.github.lantedor.timer.ui.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import io.github.lantedor.timer.other.R;
import io.github.lantedor.timer.ui.MainActivity;
import io.github.lantedor.timer.ui.edit.EditActivity;
import io.github.lantedor.timer.ui.single.IntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import xyz.meltavan.theme.ColorThemeProvider;
import xyz.meltavan.tools.helper.PreferenceUtils;

// Tall enough for all six rows
@Config(qualifiers = "h800dp")
@RunWith(RobolectricTestRunner.class)
public class ToolboxFragmentTest {

    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    private Fragment shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.navHostMain)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Opens the toolbox from the main screen and taps the tool in the row. */
    private Fragment tapTool(int row) {
        main.findViewById(R.id.buttonMainToolbox).performClick();
        // The toolbox's root view is the RecyclerView of tools.
        RecyclerView tools = (RecyclerView) shown().requireView();
        tools.getChildAt(row).performClick();
        return shown();
    }

    @Test
    public void listsSixToolsAndOpensEach() {
        main.findViewById(R.id.buttonMainToolbox).performClick();
        RecyclerView tools = (RecyclerView) shown().requireView();
        String titles = "";
        // Each row shows its title in android.R.id.text1; the ';' after each title makes the
        // string show both order and count.
        for (int i = 0; i < tools.getChildCount(); i++) {
            titles += ((TextView) tools.getChildAt(i).findViewById(android.R.id.text1)).getText() + ";";
        }
        assertEquals("Theme;Export data;Import data;Whitelist;Intro;Edit instructions;", titles);

        assertTrue(tapTool(0) instanceof ThemeFragment);
        assertTrue(tapTool(1) instanceof ExportFragment);
        assertTrue(tapTool(2) instanceof ImportFragment);
        Fragment whitelist = tapTool(3);
        // The whitelist is checked by its navigation destination as well as by its text, which
        // names the app's package.
        assertEquals(R.id.fragmentWhitelist, Navigation.findNavController(main, R.id.navHostMain).getCurrentDestination().getId());
        assertTrue(((TextView) whitelist.requireView()).getText().toString().contains("io.github.lantedor.timer"));
        tapTool(4);
        // The intro tool starts IntroActivity instead of showing a fragment.
        assertEquals(IntroActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickingAThemeMakesItCurrent() {
        ListView themes = (ListView) tapTool(0).requireView();
        // Position 0 is checked when the list opens; clicking position 2 makes the provider's
        // third theme current.
        assertEquals(0, themes.getCheckedItemPosition());
        themes.performItemClick(null, 2, 2);
        assertEquals(ColorThemeProvider.INSTANCE.getThemes().get(2), ColorThemeProvider.INSTANCE.getCurrent());
    }

    private static int instructionsVisibility(Intent intent) {
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        // Returns the visibility of the first view in the activity's content frame, which these
        // tests treat as the instructions.
        return ((ViewGroup) edit.findViewById(android.R.id.content)).getChildAt(0).getVisibility();
    }

    @Test
    public void editInstructionsShowOnceTheToolSetTheirPreference() {
        // Built with no intent before the tool has run, the activity hides the instructions.
        assertEquals(View.GONE, instructionsVisibility(null));
        tapTool(5);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), intent.getComponent().getClassName());
        // The tool stores pref_show_instructions as true and starts EditActivity; an activity
        // built from that intent shows the instructions.
        assertTrue(PreferenceUtils.getPreferences(main).getBoolean("pref_show_instructions", false));
        assertEquals(View.VISIBLE, instructionsVisibility(intent));
    }
}
