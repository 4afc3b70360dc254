package com.talrera.emotion;

import android.os.Build;

public class VersionUtils {

    /**
     * True on API level 8 (Froyo) and above.
     */
    public static boolean isFroyoOrLater() {
        // Can use static final constants like FROYO, declared in later versions
        // of the OS since they are inlined at compile time. This is guaranteed behavior.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }
}
