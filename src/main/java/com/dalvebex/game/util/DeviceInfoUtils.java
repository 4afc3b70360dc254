/*
 * Reads the screen size in pixels from the context's display metrics on every call. Width and
 * height follow the current orientation, so they swap when the device turns.
 */
package com.dalvebex.game.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DeviceInfoUtils {
    public static ScreenSize getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new ScreenSize(metrics.widthPixels, metrics.heightPixels);
    }

    public static class ScreenSize {
        public final int width;
        public final int height;

        ScreenSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
