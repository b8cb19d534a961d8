/*
 * Binds fragment_analyse. setViewModel stores the view model and schedules a rebind.
 * executeBindings observes the view model's records LiveData through local field slot 0 and pushes
 * its current list into the RecyclerView adapter. onFieldChange marks the binding dirty whenever
 * that LiveData changes, so the next pass pushes the new list.
 */
package io.github.lantedor.timer.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import io.github.lantedor.timer.other.R;

import java.util.List;

import xyz.meltavan.timer.domain.entities.TimerRecord;
import xyz.meltavan.timer.presentation.analyse.AnalyseViewModel;
import xyz.meltavan.tools.adapter.SimpleRecyclerAdapter;

/**
 * The binding of fragment_analyse: it hands the view model's records of the selected day to the
 * list.
 */
public final class FragmentAnalyseBinding extends ViewDataBinding {

    public final TextView textAnalyseMonth;
    public final CompactCalendarView calendarAnalyse;
    public final View buttonPreviousMonth;
    public final View buttonNextMonth;
    public final View summaryContainer;
    public final RecyclerView recyclerAnalyse;
    private AnalyseViewModel viewModel;
    /**
     * Starts true so the first executePendingBindings binds even before any view model is set.
     */
    private boolean dirty = true;

    public FragmentAnalyseBinding(DataBindingComponent component, View root) {
        // One local field slot, which updateLiveDataRegistration uses as slot 0.
        super(component, root, 1);
        textAnalyseMonth = root.findViewById(R.id.textAnalyseMonth);
        calendarAnalyse = root.findViewById(R.id.calendarAnalyse);
        buttonPreviousMonth = root.findViewById(R.id.buttonPreviousMonth);
        buttonNextMonth = root.findViewById(R.id.buttonNextMonth);
        summaryContainer = root.findViewById(R.id.summaryContainer);
        recyclerAnalyse = root.findViewById(R.id.recyclerAnalyse);
    }

    public AnalyseViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(AnalyseViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void executeBindings() {
        // Cleared before binding, so a change reported during the pass marks the binding dirty
        // again.
        dirty = false;
        LiveData<List<TimerRecord>> records = viewModel == null ? null : viewModel.records();
        // Passing null unregisters the earlier LiveData. LiveData is only observed once the
        // binding has a lifecycle owner.
        updateLiveDataRegistration(0, records);
        List<TimerRecord> value = records == null ? null : records.getValue();
        // Items are pushed only when there is a list and an adapter is already set. The cast
        // requires that adapter to be a SimpleRecyclerAdapter of TimerRecord.
        if (value != null && recyclerAnalyse.getAdapter() != null) {
            ((SimpleRecyclerAdapter<TimerRecord, ?>) recyclerAnalyse.getAdapter()).setItems(value);
        }
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        dirty = true;
        // Returning true makes the base class schedule a rebind.
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
