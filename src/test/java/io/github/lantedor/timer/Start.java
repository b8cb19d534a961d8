/*
 * Launches one activity under Robolectric with native graphics and lets its main looper run for a
 * second. It then prints every visible text in the activity's window and draws the window into a
 * PNG file. System properties choose the activity, one string extra and the output path.
 * asSubclass throws ClassCastException if the named class is not an Activity.
 */
package io.github.lantedor.timer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.github.lantedor.timer.ui.MainActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in Robolectric (README): the activity named by -Dactivity (MainActivity by
 * default), with -Dextra=key=value as an intent extra; prints the texts its window shows and saves
 * a screenshot to -Dshot (target/screenshot.png). Not a test: the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Class<? extends Activity> type = Class.forName(System.getProperty("activity", MainActivity.class.getName()))
                .asSubclass(Activity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        String extra = System.getProperty("extra");
        if (extra != null) {
            // The key is everything before the first '=' and the value everything after it, so
            // -Dextra=mode=a=b gives key mode and value a=b.
            int split = extra.indexOf('=');
            intent.putExtra(extra.substring(0, split), extra.substring(split + 1));
        }
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs the main-looper work posted within the next second, so delayed UI updates show in
        // the printed texts and the screenshot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // The bitmap takes the decor view's laid-out size, so drawing the decor view fills it with
        // the whole window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String shot = System.getProperty("shot", "target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // PNG is lossless, so the quality of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + shot);
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped along with all its children, so hidden text never
        // prints; the walk is depth-first, in child order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
