/*
 * Wraps a TextInputLayout so callers reach both the layout and its edit text; instances come only
 * from Companion.fromView.
 */
package xyz.meltavan.tools.view;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * An input field: the layout that holds its hint and its edit text.
 */
public final class InputFieldHolder {

    public static final Companion Companion = new Companion();

    private final TextInputLayout inputLayout;

    private InputFieldHolder(TextInputLayout inputLayout) {
        this.inputLayout = inputLayout;
    }

    public TextInputLayout getInputLayout() {
        return inputLayout;
    }

    public EditText getEditText() {
        // Returns whatever edit text the layout holds when called, which is null if it holds none.
        return inputLayout.getEditText();
    }

    public static final class Companion {

        private Companion() {
        }

        public InputFieldHolder fromView(View view) {
            // The view must itself be a TextInputLayout, or the cast throws ClassCastException.
            return new InputFieldHolder((TextInputLayout) view);
        }
    }
}
