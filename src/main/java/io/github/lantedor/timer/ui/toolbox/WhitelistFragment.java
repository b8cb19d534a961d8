/*
 * Shows, as one padded text view, a message naming the app package passed in the fragment
 * arguments under WhitelistArgs.PACKAGE_NAME; WhitelistArgs.create builds those arguments.
 */
package io.github.lantedor.timer.ui.toolbox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.github.lantedor.timer.other.R;
import io.github.lantedor.timer.utils.WhitelistArgs;

/**
 * Asks to put the app that WhitelistArgs names on the system's battery optimisation whitelist.
 */
public final class WhitelistFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        int padding = getResources().getDimensionPixelSize(R.dimen.padding);
        view.setPadding(padding, padding, padding, padding);
        // requireArguments throws IllegalStateException when the fragment was created without
        // arguments, so it has to be given the Bundle from WhitelistArgs.create.
        view.setText(getString(R.string.whitelist_content, requireArguments().getString(WhitelistArgs.PACKAGE_NAME)));
        return view;
    }
}
