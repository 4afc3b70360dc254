package pl.droidsonroids.gif;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for android-gif-drawable, whose native decoder this host can't load: the gif's first
 * frame.
 */
public class GifDrawable extends BitmapDrawable {
    public GifDrawable(File file) throws IOException {
        super(null, BitmapFactory.decodeFile(file.getAbsolutePath()));
        if (getBitmap() == null) {
            throw new IOException("not a picture: " + file);
        }
    }
}
