package moe.seldato.common.stepperview;

import android.content.Context;
import android.view.View;

/**
 * The steps of a VerticalStepperView.
 */
public interface a_2 {

    /** The number of steps. */
    int a();

    /** The number that the step's circle shows, counted from 0. */
    int a(int position);

    /** The content of the step while it is the current one; parent is the step's item view. */
    View a(int position, Context context, d_2 parent);

    /** The step's title. */
    CharSequence b(int position);

    /** The step's summary, or null. */
    CharSequence c(int position);

    /** The colour of the step's circle. */
    int d(int position);

    /** The step became the current one. */
    void e(int position);

    /** The step stopped being the current one. */
    void f(int position);
}
