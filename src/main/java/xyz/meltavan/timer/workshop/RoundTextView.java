/*
 * Draws a text view over a solid-colour rounded-rectangle background built in code. Colour and
 * radii come from styled XML attributes in the two- and three-argument constructors, or from the
 * setters. Each path ends in updateBackground. That method uses the uniform allCorner radius when
 * it differs from the Float.MIN_VALUE sentinel, and otherwise the four per-corner radii, then
 * passes them to Companion.createBackground for a new ShapeDrawable.
 */
package xyz.meltavan.timer.workshop;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RoundTextView extends AppCompatTextView {
    public static final Companion companion = new Companion(null);
    // Float.MIN_VALUE means "not set": the four single corners are used instead.
    private float allCorner;
    private float topLeftCorner = 5;
    private float topRightCorner = 5;
    private float bottomRightCorner = 5;
    private float bottomLeftCorner = 5;
    private int bgColor;

    private final void updateBackground() {
        // Example: allCorner 12 gives 12 for every corner, while the sentinel keeps the per-corner
        // values, such as 5, 5, 5, 5. Arguments follow createBackground's order, with bottom-left
        // before bottom-right.
        setBackground(companion.createBackground(this.allCorner != Float.MIN_VALUE ? this.allCorner : this.topLeftCorner, this.allCorner != Float.MIN_VALUE ? this.allCorner : this.topRightCorner, this.allCorner != Float.MIN_VALUE ? this.allCorner : this.bottomLeftCorner, this.allCorner != Float.MIN_VALUE ? this.allCorner : this.bottomRightCorner, this.bgColor));
    }

    private final void readAttributes(Context context, AttributeSet attributeSet) {
        // Passing 0 for defStyleAttr and defStyleRes means a style given to the three-argument
        // constructor does not supply these values. The finally block recycles the array even if a
        // read throws.
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, AppResources.Styleable.RoundTextView, 0, 0);
        try {
            this.bgColor = attributes.getColor(AppResources.Styleable.RoundTextView_bgColor, 0);
            this.allCorner = attributes.getDimension(AppResources.Styleable.RoundTextView_allCorner, Float.MIN_VALUE);
            // getDimension converts a present attribute to pixels but returns a missing
            // attribute's default unchanged, so the fallback 5 means 5 pixels, not 5 dp.
            this.topLeftCorner = attributes.getDimension(AppResources.Styleable.RoundTextView_topLeftCorner, 5);
            this.topRightCorner = attributes.getDimension(AppResources.Styleable.RoundTextView_topRightCorner, 5);
            this.bottomRightCorner = attributes.getDimension(AppResources.Styleable.RoundTextView_bottomRightCorner, 5);
            this.bottomLeftCorner = attributes.getDimension(AppResources.Styleable.RoundTextView_bottomLeftCorner, 5);
        } finally {
            attributes.recycle();
        }
    }

    public final void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        updateBackground();
    }

    /**
     * The int is widened to a float pixel radius, which can never equal the sentinel, so it
     * overrides the per-corner values from then on.
     */
    public final void setCorner(int corner) {
        this.allCorner = corner;
        updateBackground();
    }

    public static final class Companion {
        public final Drawable createBackground(float topLeft, float topRight, float bottomLeft, float bottomRight, int color) {
            // RoundRectShape expects x/y radius pairs clockwise from the top-left corner.
            float[] fArr = {topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
            ShapeDrawable shapeDrawable = new ShapeDrawable();
            // Null inset and inner radii give a filled shape with no hole.
            shapeDrawable.setShape(new RoundRectShape(fArr, null, null));
            Paint paint = shapeDrawable.getPaint();
            paint.setColor(color);
            return shapeDrawable;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public RoundTextView(Context context) {
        super(context);
        updateBackground();
    }

    public RoundTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        readAttributes(context, attributeSet);
        updateBackground();
    }

    public RoundTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        readAttributes(context, attributeSet);
        updateBackground();
    }
}
