/*
 * Lists the provider's themes by name in a single-choice list, with the current one checked. A tap
 * makes the tapped theme current through ColorThemeProvider.
 */
package io.github.lantedor.timer.ui.toolbox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import xyz.meltavan.theme.ColorTheme;
import xyz.meltavan.theme.ColorThemeProvider;

/**
 * Lists the color themes; a tap makes one the current theme.
 */
public final class ThemeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ColorThemeProvider provider = ColorThemeProvider.INSTANCE;
        List<ColorTheme> themes = provider.getThemes();
        List<String> names = new ArrayList<>();
        for (ColorTheme theme : themes) {
            // getName gives a string resource id. Names are built in theme order, so a list
            // position is also an index into themes.
            names.add(getString(theme.getName()));
        }
        ListView list = new ListView(inflater.getContext());
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_single_choice, names));
        list.setItemChecked(themes.indexOf(provider.getCurrent()), true);
        list.setOnItemClickListener((parent, view, position, id) -> provider.setCurrent(themes.get(position)));
        return list;
    }
}
