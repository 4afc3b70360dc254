/*
 * Null until the first camera request, and each request replaces it.
 */
package com.dalvebex.game.util;

import android.net.Uri;

/**
 * Where the camera puts the photo it takes for the chat.
 */
public class MediaHelper {
    public static Uri tmpuri;
}
