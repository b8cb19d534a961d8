/*
 * Decodes an image resource into a Bitmap through BitmapFactory, using the resources of the given
 * context.
 */
package io.github.lantedor.timer.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class Drawables {

    private Drawables() {
    }

    /** The bitmap of an image resource. */
    public static Bitmap getBitmap(Context context, int id) {
        // BitmapFactory returns null when the resource can't be decoded as a bitmap.
        return BitmapFactory.decodeResource(context.getResources(), id);
    }
}
