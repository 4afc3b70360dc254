/*
 * Works on picture files by path. The size checks decode only the header through bounds,
 * getResizeBitmap decodes the whole picture and scales it, and compressBitmap writes a Bitmap as
 * JPEG. An unreadable file makes getResizeBitmap return null, and a failed write is only logged.
 */
package com.dalvebex.game.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Prepares pictures for the chat: their size, a copy scaled down, and saving as JPEG.
 */
public class BitmapUtil {
    private static BitmapFactory.Options bounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read: no pixels are allocated, decodeFile returns null, and only
        // outWidth and outHeight are filled.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    public static boolean isBitmapWidthGreaterThanHeight(String path) {
        BitmapFactory.Options options = bounds(path);
        return options.outWidth > options.outHeight;
    }

    public static boolean isBitmapSmallerThanRequest(String path, int width, int height) {
        BitmapFactory.Options options = bounds(path);
        // Inclusive: a 640x480 picture checked against 640 by 480 counts as smaller.
        return options.outWidth <= width && options.outHeight <= height;
    }

    /** The picture scaled to width by height; 0 and 0 keep its size. */
    public static Bitmap getResizeBitmap(String path, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        // The aspect ratio is not kept: a 400x300 picture asked for at 100 by 100 comes out
        // square.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Saves the picture as JPEG into the file of uri. */
    public static void compressBitmap(Context context, Bitmap bitmap, Uri uri) {
        // A file uri is written straight to its path, and any other scheme goes through the
        // ContentResolver; either way, try-with-resources closes the stream.
        try (OutputStream out = "file".equals(uri.getScheme()) ? new FileOutputStream(uri.getPath())
                : context.getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            LogUtil.log("compressBitmap: " + e);
        }
    }
}
