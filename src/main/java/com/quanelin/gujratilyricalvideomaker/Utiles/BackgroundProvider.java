package com.quanelin.gujratilyricalvideomaker.Utiles;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Makes the backdrop that BitmapUtils.composeOnBackground draws the whole photo on.
 */
public class BackgroundProvider {
    private static final int BLUR_FACTOR = 16;

    /**
     * Returns a new, mutable, softened copy of background at its own size: scaled down and back
     * up with filtering, so the sharp photo drawn over it stands out.
     */
    public static Bitmap prepareBackground(Bitmap background, Context context) {
        Bitmap small = Bitmap.createScaledBitmap(background, Math.max(1, background.getWidth() / BLUR_FACTOR),
                Math.max(1, background.getHeight() / BLUR_FACTOR), true);
        return Bitmap.createScaledBitmap(small, background.getWidth(), background.getHeight(), true)
                .copy(Bitmap.Config.ARGB_8888, true);
    }
}
