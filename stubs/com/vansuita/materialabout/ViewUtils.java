/* Stand-in for the about-card library (com.vansuita.materialabout), which no registry serves. */
package com.vansuita.materialabout;

import android.text.TextUtils;
import android.view.View;

public final class ViewUtils {

    private ViewUtils() {
    }

    public static void goneIfEmpty(View view, CharSequence text) {
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
