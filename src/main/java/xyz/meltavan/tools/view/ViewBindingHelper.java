/*
 * Holds the TextView found under R.id.textView in a given view; instances are built only through
 * Companion.from.
 */
package xyz.meltavan.tools.view;

import android.view.View;
import android.widget.TextView;

import io.github.lantedor.timer.other.R;

/**
 * The views of a layout_text_one_line.
 */
public final class ViewBindingHelper {

    private final TextView textView;

    private ViewBindingHelper(View view) {
        // Looked up once, here; it is null if the view has no child with this id.
        textView = view.findViewById(R.id.textView);
    }

    public TextView getTextView() {
        return textView;
    }

    public static final class Companion {

        private Companion() {
        }

        public static ViewBindingHelper from(View view) {
            return new ViewBindingHelper(view);
        }
    }
}
