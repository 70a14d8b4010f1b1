/*
 * Writes a one-colour JPEG of the given size into dir, creating the folder if needed, and returns
 * the file; tests use the colour to tell photos apart after processing.
 */
package com.quanelin.gujratilyricalvideomaker;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Writes test photos: JPEGs of one colour. */
final class Photos {
    static File make(File dir, String name, int width, int height, int color) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
