/*
 * Fragments get the same injection as BaseActivity before super.onCreate. requireActivity throws
 * if the fragment is not attached, which cannot happen by onCreate.
 */
package io.github.lantedor.timer.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.github.lantedor.timer.App;

public class BaseFragment extends Fragment {

    /** Declared here so that Kotlin screens may take the context as nullable. */
    @Override
    public void onAttach(@Nullable Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((App) requireActivity().getApplication()).inject(this);
        super.onCreate(savedInstanceState);
    }
}
