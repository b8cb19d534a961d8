/*
 * Shows a pro-upsell dialog for a string-resource message. The positive button runs the given
 * openProPage callback, and cancel only closes the dialog. The private constructor leaves the
 * class as a holder of this static function.
 */
package io.github.lantedor.timer.dialogs;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

import io.github.lantedor.timer.other.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProDialogKt {

    private ProDialogKt() {
    }

    /** Tells that a feature needs pro; its button opens the pro page. */
    public static void showProDialog(Context context, int message, Function0<Unit> openProPage) {
        new MaterialDialog.Builder(context)
                .content(message)
                .positiveText(R.string.pro_go_pro)
                .onPositive((dialog, which) -> openProPage.invoke())
                .negativeText(android.R.string.cancel)
                .show();
    }
}
