/*
 * Builds three fixed directory paths under external storage, for audio, images and recorded game
 * media, once when the class loads.
 */
package com.dalvebex.game.Constant;

import android.os.Environment;

public class PathConstant {
    public static final String AUDIO_PATH = Environment.getExternalStorageDirectory() + "/audio";
    public static final String IMAGE_PATH = Environment.getExternalStorageDirectory() + "/image";
    public static final String GAME_RECORD_SAVE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Talrera/Game/Media";
}
