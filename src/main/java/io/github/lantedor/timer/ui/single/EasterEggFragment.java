/*
 * Shows a single view, built in code, filled with one fixed color.
 */
package io.github.lantedor.timer.ui.single;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * The hidden screen: a plain placeholder.
 */
public final class EasterEggFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        view.setBackgroundColor(0xFFF48FB1);
        return view;
    }
}
