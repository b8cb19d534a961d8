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
    private a_2 adapter;
    private int current;

    public VerticalStepperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        steps = new LinearLayout(context);
        steps.setOrientation(LinearLayout.VERTICAL);
        addView(steps);
    }

    public void setStepperAdapter(a_2 adapter) {
        this.adapter = adapter;
        steps.removeAllViews();
        for (int i = 0; i < adapter.a(); i++) {
            steps.addView(new d_2(getContext()));
        }
        current = 0;
        update();
        adapter.e(current);
    }

    /** Goes on to the next step. */
    public void d() {
        go(current + 1);
    }

    /** Goes back to the previous step. */
    public void e() {
        go(current - 1);
    }

    private void go(int step) {
        if (step < 0 || step >= adapter.a()) {
            return;
        }
        adapter.f(current);
        current = step;
        update();
        adapter.e(current);
    }

    private void update() {
        for (int i = 0; i < steps.getChildCount(); i++) {
            ((d_2) steps.getChildAt(i)).bind(adapter, i, i == current);
        }
    }
}
