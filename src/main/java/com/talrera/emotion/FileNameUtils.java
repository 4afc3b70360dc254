package com.talrera.emotion;

import android.text.TextUtils;

public class FileNameUtils {

    /**
     * Removes the extension from a filename.
     * <p/>
     * This method returns the textual part of the filename before the last dot.
     * <p/>
     * <pre>
     * foo.txt      --> foo
     * a\b\c.jpg    --> a\b\c
     * a\b\c        --> a\b\c
     * </pre>
     * <p/>
     * The output will be the same irrespective of the machine that the code is running on.
     *
     * @param filename the filename to query, null returns null
     * @return the filename minus the extension
     */
    public static String removeExtension(String filename) {
        if (!TextUtils.isEmpty(filename)) {
            int index = filename.lastIndexOf(".");
            // Only a dot after the first character counts, so ".nomedia" stays whole and
            // "foo.tar.gz" gives "foo.tar".
            if (index > 0) {
                filename = filename.substring(0, index);
            }
        }
        return filename;
    }
}
