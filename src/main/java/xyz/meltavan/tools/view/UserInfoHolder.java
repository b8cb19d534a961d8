/*
 * Looks up the name and activation text views inside a given view once, when built, and hands them
 * out through getters; Companion.fromView is the only way to build one.
 */
package xyz.meltavan.tools.view;

import android.view.View;
import android.widget.TextView;

import io.github.lantedor.timer.other.R;

/**
 * The user info block: the user's name and activation state.
 */
public final class UserInfoHolder {

    public static final Companion Companion = new Companion();

    private final TextView nameView;
    private final TextView activationView;

    private UserInfoHolder(View view) {
        // findViewById returns null for an id that is absent, so a view without these children
        // gives null getters rather than an error.
        nameView = view.findViewById(R.id.textUserInfoName);
        activationView = view.findViewById(R.id.textUserInfoActivation);
    }

    public TextView getNameView() {
        return nameView;
    }

    public TextView getActivationView() {
        return activationView;
    }

    public static final class Companion {

        private Companion() {
        }

        public UserInfoHolder fromView(View view) {
            return new UserInfoHolder(view);
        }
    }
}
