/*
 * Exercises the toolbox's export and import tools end to end. export writes the store and two
 * preferences to a .tmd file. startImport walks the import steps up to the run step, and runImport
 * starts the work and polls until its progress bar is gone. openTool keeps the opened tool's view
 * in screen, so tap always acts on the tool opened last. Each test gets a fresh MainActivity and
 * store, as JUnit builds a new instance for every test.
 */
package io.github.lantedor.timer.ui.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.folderselector.FileChooserDialog;

import io.github.lantedor.timer.other.R;
import io.github.lantedor.timer.ui.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import xyz.meltavan.timer.data.TimerStore;
import xyz.meltavan.timer.domain.entities.TimerRecord;
import xyz.meltavan.tools.helper.PreferenceUtils;

@Config(qualifiers = "h800dp")
@RunWith(RobolectricTestRunner.class)
public class ImportFragmentTest {

    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final TimerStore store = new TimerStore(main);
    private View screen;

    private Fragment openTool(int row) {
        main.findViewById(R.id.buttonMainToolbox).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The toolbox's root view is its list, so the child at row is a tool row: 1 is export and
        // 2 is import.
        Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.navHostMain);
        ((android.view.ViewGroup) host.getChildFragmentManager().getPrimaryNavigationFragment().requireView())
                .getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tool = host.getChildFragmentManager().getPrimaryNavigationFragment();
        screen = tool.requireView();
        return tool;
    }

    private void tap(int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens import, picks the file in the chooser, and takes the replace or append method. */
    private void startImport(File file, boolean replace) {
        Fragment fragment = openTool(2);
        // Granted before the first Yes tap, so the storage permission is already held when that
        // step runs.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(R.id.btnYesNoYes);
        // Takes the first child fragment of the import fragment, which is the file chooser it
        // opened.
        FileChooserDialog chooser = (FileChooserDialog) fragment.getChildFragmentManager().getFragments().get(0);
        MaterialDialog list = (MaterialDialog) chooser.getDialog();
        int index = list.getItems().indexOf(file.getName());
        // Sends the selection straight to the chooser's callback, with the index of the row that
        // shows the file's name, as a tap on that row would.
        chooser.onSelection(list, null, index, file.getName());
        shadowOf(Looper.getMainLooper()).idle();
        if (replace) {
            // Replace raises a warning dialog, and its positive button confirms the choice.
            tap(R.id.btnImportMethodReplace);
            ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } else {
            tap(R.id.btnImportMethodAppend);
        }
        tap(R.id.btnYesNoYes);
    }

    /** Runs the import and waits for its progress to end; returns the step's action text. */
    private String runImport() throws InterruptedException {
        tap(R.id.btnYesNoYes);
        // Waits at most 200 rounds of 10 ms, about 2 s, while the progress view exists and is
        // visible. Each round runs the main looper so that results posted by the import reach the
        // screen.
        for (int i = 0; i < 200 && screen.findViewById(R.id.progressAppDataRunning) != null
                && screen.findViewById(R.id.progressAppDataRunning).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The Yes button's text gives the outcome: Restart after success, Import when the run step
        // is still pending.
        return ((TextView) screen.findViewById(R.id.btnYesNoYes)).getText().toString();
    }

    private File export() {
        store.write(Arrays.asList(new Pair<>(1, "Tea"), new Pair<>(2, "Run")),
                Arrays.asList(new TimerRecord(1, 1000), new TimerRecord(2, 2000)), true);
        // These preferences must return after the import, which shows that the export file carries
        // preferences as well.
        PreferenceUtils.getPreferences(main).edit().putInt("pref_theme", 2).putBoolean("pref_show_instructions", true).apply();
        openTool(1);
        tap(R.id.btnYesNoYes);
        String toast = ShadowToast.getTextOfLatestToast().toString();
        // The toast reads "Exported to " followed by the path, so the prefix is cut off to get the
        // file.
        return new File(toast.substring("Exported to ".length()));
    }

    private List<Pair<Integer, String>> oneOtherTimer() {
        store.write(Arrays.asList(new Pair<>(9, "Other")), Arrays.asList(new TimerRecord(9, 3000)), true);
        // Returned as the state before an import, for tests that compare against it.
        return store.timers();
    }

    @Test
    public void exportThenImportWithReplaceRestoresTheData() throws Exception {
        File file = export();
        assertTrue(file.getName().endsWith(".tmd"));
        oneOtherTimer();
        // Cleared so that the restored values can only have come from the file.
        PreferenceUtils.getPreferences(main).edit().clear().apply();

        startImport(file, true);
        assertEquals("Restart", runImport());
        assertEquals("[(1, Tea), (2, Run)]", store.timers().toString());
        // The file's records are at 1000 and 2000; the other timer's record at 3000 also lies in
        // 0..5000, so a count of two shows it is gone.
        assertEquals(2, store.records(0, 5000).size());
        assertEquals(2, PreferenceUtils.getPreferences(main).getInt("pref_theme", 0));
        assertTrue(PreferenceUtils.getPreferences(main).getBoolean("pref_show_instructions", false));

        tap(R.id.btnYesNoYes);
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // Masking checks only that CLEAR_TASK is set, whatever other flags the intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Test
    public void appendKeepsTheOldRows() throws Exception {
        File file = export();
        oneOtherTimer();
        startImport(file, false);
        assertEquals("Restart", runImport());
        // Append adds the file's timers beside the one already stored, giving three timers and
        // records at 1000, 2000 and 3000.
        assertEquals("[(1, Tea), (2, Run), (9, Other)]", store.timers().toString());
        assertEquals(3, store.records(0, 5000).size());
    }

    @Test
    public void cancellingTheReplaceWarningLeavesAppend() {
        ImportFragment fragment = (ImportFragment) openTool(2);
        // Called directly with a file that need not exist, which skips the chooser and reaches the
        // method step.
        fragment.onFileSelection(null, new File("a.tmd"));
        tap(R.id.btnImportMethodReplace);
        MaterialDialog warning = (MaterialDialog) ShadowDialog.getLatestDialog();
        warning.getActionButton(DialogAction.NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(warning.isShowing());
        // After the negative button the import keeps the append method, and the screen stays on
        // the method step.
        assertFalse(ImportFragment.getImportOptions(fragment).isReplace());
        assertNotNull(screen.findViewById(R.id.btnImportMethodAppend));
    }

    @Test
    public void aFileThatIsNoExportFailsAndStaysOnTheRunStep() throws Exception {
        List<Pair<Integer, String>> before = oneOtherTimer();
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        folder.mkdirs();
        File file = new File(folder, "broken.tmd");
        // Put in the public documents folder because startImport looks the file up by name in the
        // chooser's list.
        Files.writeString(file.toPath(), "not an export");
        startImport(file, true);
        assertEquals("Import", runImport());
        // After the failure the run step still shows its No button, and the replace has left the
        // stored timers unchanged.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnYesNoNo).getVisibility());
        assertTrue(ShadowToast.getTextOfLatestToast().toString().startsWith("Import failed: "));
        assertEquals(before, store.timers());
    }
}
