/*
 * Builds one step row in code. The header is a coloured circle holding the step number, beside a
 * bold title and an optional summary, and the step's content sits under the header only while the
 * step is current. VerticalStepperView creates one item per step and calls bind on every item
 * whenever the current step changes, which refreshes every part from the StepperAdapter.
 */
package moe.seldato.common.stepperview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One step of a VerticalStepperView: its circle with its number, its title and summary, and below
 * them its content while it is the current step.
 */
public class StepperItemView extends LinearLayout {

    private final ClipOvalFrameLayout circle;
    private final TextView number;
    private final TextView title;
    private final TextView summary;
    private View content;

    StepperItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Eight density-independent pixels in pixels; e.g. at density 2.0 this is 16 px, and the
        // circle below is 3 × 16 = 48 px square.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        circle = new ClipOvalFrameLayout(context);
        number = new TextView(context);
        number.setGravity(Gravity.CENTER);
        number.setTextColor(Color.WHITE);
        circle.addView(number, new FrameLayout.LayoutParams(3 * padding, 3 * padding));
        title = new TextView(context);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        summary = new TextView(context);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(padding, 0, 0, 0);
        texts.addView(title);
        texts.addView(summary);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.addView(circle);
        header.addView(texts);
        addView(header);
    }

    void bind(StepperAdapter adapter, int position, boolean current) {
        // getNumber counts from 0, so a step numbered 0 shows "1".
        number.setText(String.valueOf(adapter.getNumber(position) + 1));
        // A fresh oval per bind, so each item's circle carries its own colour.
        GradientDrawable oval = new GradientDrawable();
        oval.setShape(GradientDrawable.OVAL);
        oval.setColor(adapter.getCircleColor(position));
        circle.setBackground(oval);
        title.setText(adapter.getTitle(position));
        CharSequence text = adapter.getSummary(position);
        summary.setText(text);
        // A null summary hides the view, so the title sits alone with no empty line under it.
        summary.setVisibility(text == null ? GONE : VISIBLE);
        // The old content goes before any new content is made, so the item never holds more than
        // one content view, and a step that stops being current loses its content.
        removeView(content);
        content = current ? adapter.createContentView(position, getContext(), this) : null;
        if (content != null) {
            addView(content);
        }
    }
}
