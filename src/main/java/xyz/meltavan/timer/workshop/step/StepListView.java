/*
 * Shows steps as a vertical RecyclerView list and tracks one current step through a
 * StepListAdapter. setHandler creates that adapter, and the current-step methods work through it,
 * so setHandler must run first. setCurrentStep passes a new index to the adapter, then scrolls so
 * that row sits near a third of the view's height.
 */
package xyz.meltavan.timer.workshop.step;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class StepListView extends RecyclerView {

    public static final Companion Companion = new Companion();

    private StepListAdapter stepListAdapter;
    private final LinearLayoutManager layoutManager;

    public StepListView(Context context) {
        this(context, null, 0);
    }

    public StepListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.layoutManager = new LinearLayoutManager(context);
        this.setLayoutManager(this.layoutManager);
        this.addItemDecoration(new SpacingDecoration(0.0F, 1, null));
        RecyclerView.ItemAnimator itemAnimator = this.getItemAnimator();
        // getItemAnimator returns null when no animator is set, so the timings are applied only
        // when one exists.
        if(itemAnimator != null) {
            itemAnimator.d(150L);
            itemAnimator.a(150L);
            itemAnimator.b(150L);
            itemAnimator.c(150L);
        }
    }

    /**
     * Reads straight from the adapter, so it needs setHandler to have been called.
     */
    public final int getCurrentStep() {
        return this.stepListAdapter.getCurrentStep();
    }

    public final void setCurrentStep(int index) {
        // Nothing happens before an adapter exists or when the index is unchanged. With a height
        // of 900 px, the row's top lands 300 px below the list's top.
        if(this.stepListAdapter != null && index != this.getCurrentStep()) {
            this.stepListAdapter.setCurrentStep(index);
            // Keep the selected step about a third of the way down the list.
            this.layoutManager.scrollToPositionWithOffset(index, this.getHeight() / 3);
        }

    }

    /**
     * Each call builds a fresh adapter for the handler and replaces any earlier one.
     */
    public final void setHandler(final StepHandler handler) {
        this.stepListAdapter = new StepListAdapter(handler);
        this.setAdapter(this.stepListAdapter);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
