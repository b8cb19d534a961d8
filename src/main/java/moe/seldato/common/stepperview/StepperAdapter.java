package moe.seldato.common.stepperview;

import android.content.Context;
import android.view.View;

/**
 * The steps of a VerticalStepperView.
 */
public interface StepperAdapter {

    /** The number of steps. */
    int size();

    /** The number that the step's circle shows, counted from 0. */
    int getNumber(int position);

    /** The content of the step while it is the current one; parent is the step's item view. */
    View createContentView(int position, Context context, StepperItemView parent);

    /** The step's title. */
    CharSequence getTitle(int position);

    /** The step's summary, or null. */
    CharSequence getSummary(int position);

    /** The colour of the step's circle. */
    int getCircleColor(int position);

    /** The step became the current one. */
    void onShow(int position);

    /** The step stopped being the current one. */
    void onHide(int position);
}
