/*
 * Lays out one StepperItemView per adapter step in a vertical list inside a scroll view, and
 * tracks which step is current. Every move rebinds all items, so only the current one builds
 * content. The adapter hears onHide for the old step before onShow for the new one.
 */
package moe.seldato.common.stepperview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Steps shown one under the other; only the current step shows its content.
 */
public class VerticalStepperView extends ScrollView {

    private final LinearLayout steps;
    private StepperAdapter adapter;
    private int current;

    public VerticalStepperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        steps = new LinearLayout(context);
        steps.setOrientation(LinearLayout.VERTICAL);
        addView(steps);
    }

    /**
     * Replaces all items, starts again at step 0 and tells the adapter that step 0 is shown; it
     * has to run before nextStep or previousStep, which read the adapter.
     */
    public void setStepperAdapter(StepperAdapter adapter) {
        this.adapter = adapter;
        steps.removeAllViews();
        for (int i = 0; i < adapter.size(); i++) {
            steps.addView(new StepperItemView(getContext()));
        }
        current = 0;
        update();
        adapter.onShow(current);
    }

    /** Goes on to the next step. */
    public void nextStep() {
        go(current + 1);
    }

    /** Goes back to the previous step. */
    public void previousStep() {
        go(current - 1);
    }

    private void go(int step) {
        // Out-of-range moves do nothing, so nextStep on the last step or previousStep on the first
        // fires no callbacks.
        if (step < 0 || step >= adapter.size()) {
            return;
        }
        adapter.onHide(current);
        current = step;
        update();
        adapter.onShow(current);
    }

    private void update() {
        for (int i = 0; i < steps.getChildCount(); i++) {
            ((StepperItemView) steps.getChildAt(i)).bind(adapter, i, i == current);
        }
    }
}
