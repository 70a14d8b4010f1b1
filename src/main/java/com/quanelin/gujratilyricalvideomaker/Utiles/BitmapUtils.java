package com.quanelin.gujratilyricalvideomaker.Utiles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.ExifInterface;

import java.io.IOException;

public class BitmapUtils {
    /**
     * Scales source to cover newWidth x newHeight, keeping its aspect ratio and cropping the
     * overflow equally on both sides. Returns source itself when the sizes already match. For
     * example, 200x100 into 100x100 uses scale 1.0 and draws at left -50.
     */
    public static Bitmap centerCrop(Bitmap source, int newWidth, int newHeight) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        if (sourceWidth == newWidth && sourceHeight == newHeight) {
            return source;
        }

        // Compute the scaling factors to fit the new height and width, respectively.
        // To cover the final image, the final scaling will be the bigger
        // of these two.
        float xScale = (float) newWidth / sourceWidth;
        float yScale = (float) newHeight / sourceHeight;
        float scale = Math.max(xScale, yScale);

        // Now get the size of the source bitmap when scaled
        float scaledWidth = scale * sourceWidth;
        float scaledHeight = scale * sourceHeight;

        // Let's find out the upper left coordinates if the scaled bitmap
        // should be centered in the new size give by the parameters
        float left = (newWidth - scaledWidth) / 2;
        float top = (newHeight - scaledHeight) / 2;

        // The target rectangle for the new, scaled version of the source bitmap
        RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);

        // Finally, we create a new bitmap of the specified size and draw our new,
        // scaled bitmap onto it.
        Bitmap dest = Bitmap.createBitmap(newWidth, newHeight, source.getConfig());
        Canvas canvas = new Canvas(dest);
        canvas.drawBitmap(source, null, targetRect, null);

        return dest;
    }

    /**
     * Draws source over a copy of dest at alpha 0 to 255, into a new ARGB_8888 bitmap the size of
     * dest. Both are drawn from the top-left corner, so a larger source is clipped.
     */
    public static Bitmap overlayWithAlpha(Bitmap dest, Bitmap source, int alpha) {
        Bitmap workingBitmap = Bitmap.createBitmap(dest.getWidth(), dest.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(workingBitmap);
        canvas.drawBitmap(dest, 0, 0, null);
        Paint paint = new Paint();
        paint.setAlpha(alpha);
        canvas.drawBitmap(source, 0, 0, paint);

        return workingBitmap;
    }

    /**
     * Fits source inside width x height on the prepared background. It first tries full width,
     * centred vertically; if that overflows the height, it uses full height centred horizontally.
     * For example, 100x200 into 100x100 gives top -50, so scale becomes 0.5 and left 25.
     */
    public static Bitmap composeOnBackground(Bitmap source, Bitmap backgroundBitmap, int width, int height, Context context) {
        Bitmap backgroundOut = BackgroundProvider.prepareBackground(backgroundBitmap, context);

        Canvas canvas2 = new Canvas(backgroundOut);
        Paint paint2 = new Paint();

        float originalSrcWidth = source.getWidth();
        float originalSrcheight = source.getHeight();

        float fitXRatio = (float) width / originalSrcWidth;
        float fitYRatio = (float) height / originalSrcheight;

        float scale = fitXRatio;
        float top = (height - (scale * originalSrcheight)) / 2;
        float left = 0;

        if (top < 0) {
            scale = fitYRatio;
            left = (width - (scale * originalSrcWidth)) / 2;
            top = 0;
        }

        Matrix matrix2 = new Matrix();
        // The translate is post and the scale is pre, so scaling applies first and left and top
        // stay in target pixels.
        matrix2.postTranslate(left, top);
        matrix2.preScale(scale, scale);

        canvas2.drawBitmap(source, matrix2, paint2);

        return backgroundOut;
    }

    /**
     * Decodes the file and turns it upright from its EXIF orientation. Returns null when the file
     * cannot be decoded, and the unrotated bitmap if reading EXIF fails.
     */
    public static Bitmap loadOrientedBitmap(String path) {
        Bitmap out = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass only fills options with the stored size, which bounds the rotated copy below.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        out = BitmapFactory.decodeFile(path, new BitmapFactory.Options());

        try {
            ExifInterface exifReader = new ExifInterface(path);
            int degrees = 0;
            int orientation = exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    // Rotating by -90 is the same as rotating by 270.
                    degrees = -90;
                    break;
                // Flipped and unknown orientations get no rotation.
                default:
                    degrees = 0;
            }

            Matrix matrix = new Matrix();
            matrix.setRotate(degrees, (float) out.getWidth() / 2, (float) out.getHeight() / 2);
            out = Bitmap.createBitmap(out, 0, 0, options.outWidth, options.outHeight, matrix, true);
        } catch (IOException e) {
        } catch (Exception e) {
            e.printStackTrace();
        }

        return out;
    }
}
