/*
 * Clips a FrameLayout's children to a shape: on Lollipop and newer every constructor turns on
 * outline clipping, while on older platforms a circle path is rebuilt on each size change and the
 * canvas is clipped to it only while children draw.
 */
package moe.seldato.common.stepperview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

class ClipOvalFrameLayout extends FrameLayout {

    /**
     * Filled only on pre-Lollipop, in onSizeChanged, and reset and reused on each later size
     * change.
     */
    private final Path clipPath = new Path();

    public ClipOvalFrameLayout(Context context) {
        super(context);
        applyClip();
    }

    public ClipOvalFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyClip();
    }

    public ClipOvalFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyClip();
    }

    private void applyClip() {
        if (!isPreLollipop()) {
            // On these platforms the shape comes from the view's outline, so clipPath stays
            // unused.
            setClipToOutline(true);
        }
    }

    private static boolean isPreLollipop() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    // Older platforms cannot clip to the outline, so the children are clipped to a circle path instead.
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (isPreLollipop()) {
            // Saving first and restoring to that count keeps the circle clip from affecting
            // anything drawn after the children.
            int saveCount = canvas.save();
            canvas.clipPath(clipPath);
            super.dispatchDraw(canvas);
            canvas.restoreToCount(saveCount);
        } else {
            super.dispatchDraw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (isPreLollipop()) {
            float halfWidth = w / 2f;
            float halfHeight = h / 2f;
            clipPath.reset();
            // The radius is half the shorter side, so for a 100x60 view the circle is centred at
            // (50, 30) with radius 30.
            clipPath.addCircle(halfWidth, halfHeight, Math.min(halfWidth, halfHeight), Path.Direction.CW);
            clipPath.close();
        }
    }
}
