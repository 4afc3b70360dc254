/*
 * Extracts every file entry of a zip archive into a target directory, optionally inside a
 * subfolder named after the archive without its extension. Entries whose resolved path would fall
 * outside the target are skipped, and existing files are overwritten. I/O errors are printed
 * rather than thrown.
 */
package com.talrera.emotion;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {

    public static void unzip(String zipFilePath, String unzipFilePath, boolean createDir) {
        if (TextUtils.isEmpty(zipFilePath) || TextUtils.isEmpty(unzipFilePath)) {
            throw new IllegalArgumentException("zipFilePath or unzipFilePath is null");
        }
        File zipFile = new File(zipFilePath);
        // With createDir, archive "/sdcard/x/pack.zip" and target "/out" extract into "/out/pack".
        if (createDir) {
            String fileName = zipFile.getName();
            String subDir = fileName;
            if (!TextUtils.isEmpty(fileName)) {
                subDir = fileName.substring(0, fileName.lastIndexOf("."));
            }
            unzipFilePath = unzipFilePath + File.separator + subDir;
        }
        File unzipDir = new File(unzipFilePath);
        // mkdirs runs when the path is absent or already a directory; an existing plain file at
        // that path is left as it is.
        if (!unzipDir.exists() || unzipDir.isDirectory()) {
            unzipDir.mkdirs();
        }
        ZipFile zipin = null;
        ZipEntry entry = null;
        byte[] buffer = new byte[1024];
        BufferedInputStream bin = null;
        BufferedOutputStream bout = null;
        try {
            zipin = new ZipFile(zipFile);
            Enumeration<?> entries = zipin.entries();
            while (entries.hasMoreElements()) {
                entry = (ZipEntry) entries.nextElement();
                // Directory entries are skipped; folders are created from each file's parent path
                // instead.
                if (!entry.isDirectory()) {
                    String fileName = entry.getName();
                    // Zip entry names use "/", so they are converted to the platform separator
                    // before joining.
                    String fileNameStr = unzipFilePath + File.separator + fileName.replace("/", File.separator);
                    // Canonical paths resolve ".." segments, so an entry like "../x.txt" lands
                    // outside the target and is dropped. An IOException from canonicalization ends
                    // the whole extraction through the catch below.
                    if (!isInsideDir(unzipDir, new File(fileNameStr))) {
                        continue;
                    }
                    int index = fileNameStr.lastIndexOf(File.separator);
                    String parent = "";
                    if (index != -1) {
                        parent = fileNameStr.substring(0, index);
                    }
                    File parentFile = new File(parent);
                    if (!parentFile.exists() || parentFile.isDirectory()) {
                        parentFile.mkdirs();
                    }
                    File file = new File(fileNameStr);
                    if (file.exists()) {
                        SecurityManager sm = new SecurityManager();
                        sm.checkDelete(fileNameStr);
                        file.delete();

                    }
                    // Each entry gets new streams, while the 1024-byte buffer is reused across
                    // entries.
                    bout = new BufferedOutputStream(new FileOutputStream(file));
                    bin = new BufferedInputStream(zipin.getInputStream(entry));
                    int len = 0;
                    while ((len = bin.read(buffer, 0, buffer.length)) != -1) {
                        bout.write(buffer, 0, len);
                    }
                    bout.flush();
                    bout.close();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipin != null) {
                try {
                    zipin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A trailing separator is appended so that a sibling such as "/out2" does not count as inside
     * "/out".
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

}
