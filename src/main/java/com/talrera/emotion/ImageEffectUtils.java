/*
 * Reads a picture's size first, then decodes it shrunk by a power of two so it is no smaller than
 * asked.
 */
package com.talrera.emotion;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Reads pictures no bigger than needed.
 */
public class ImageEffectUtils {
    /** The picture at path, read at the largest power-of-two fraction still at least width by height. */
    public static Bitmap decodeSampledBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles sample while halving both sides again would still meet the target: a 4000x3000
        // picture asked at 1000x750 stops at sample 4 and decodes to 1000x750.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
