/*
 * Maps a layout resource id to a new binding over the given root view. Only activity_user and
 * fragment_analyse are known, and any other id yields null. Lookups by view array, by tag and by
 * BR id are not supported and return null or 0.
 */
package androidx.databinding;

import android.view.View;

import io.github.lantedor.timer.databinding.ActivityUserBinding;
import io.github.lantedor.timer.databinding.FragmentAnalyseBinding;
import io.github.lantedor.timer.other.R;

/**
 * Finds the binding class of a data-bound layout for DataBindingUtil, as the Android build's
 * generated mapper does.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The ids come from io.github.lantedor.timer.other.R, the same R the binding classes use
        // to find their views.
        if (layoutId == R.layout.activity_user) {
            return new ActivityUserBinding(component, view);
        }
        if (layoutId == R.layout.fragment_analyse) {
            return new FragmentAnalyseBinding(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
