/*
 * Handles taps on the About screen's action items, using an integer type code fixed at
 * construction and casting the stored target to AboutActivity for each case.
 */
package io.github.lantedor.timer.ui.single;

import android.content.Intent;
import android.view.View;

import io.github.lantedor.timer.utils.Launcher;
import io.github.lantedor.timer.utils.LinkOpener;

public final class AboutClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    @Override
    public final void onClick(View view) {
        // Type 0 shows a dialog, 1 opens the privacy page URL, and 2 relaunches AboutActivity with
        // the log extra. Any other code reaches throw null, which raises a NullPointerException.
        switch (this.type) {
            case 0:
                new AboutDialog((AboutActivity) this.target).show();
                return;
            case 1:
                LinkOpener.openUrl((AboutActivity) this.target,
                        "https://github.com/SamSample/example-docs/blob/master/tm-pp.md");
                return;
            case 2:
                Intent logIntent = new Intent((AboutActivity) this.target, AboutActivity.class);
                logIntent.putExtra("???", "log");
                Launcher.startActivity((AboutActivity) this.target, logIntent);
                return;
            default:
                throw null;
        }
    }

    public AboutClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
