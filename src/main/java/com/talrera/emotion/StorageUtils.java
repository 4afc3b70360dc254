/*
 * Picks app-specific directories on external storage when it is mounted and the write permission
 * is granted, and otherwise falls back to the internal cache directory. It also measures directory
 * trees and deletes them recursively.
 */
package com.talrera.emotion;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.io.File;

public class StorageUtils {

    public static final String EXTERNAL_STORAGE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";

    public static File getAPPCacheDirectory(Context context, String cacheDir) {
        File appCacheDir = null;
        // Both conditions must hold before external storage is used; otherwise appCacheDir stays
        // null and the internal cache is chosen.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && hasExternalStoragePermission(context)) {
            appCacheDir = new File(getExternalCacheDir(context), cacheDir);
        }
        // The fallback also applies when the external subfolder is missing and cannot be created.
        if (appCacheDir == null || (!appCacheDir.exists() && !appCacheDir.mkdirs())) {
            appCacheDir = context.getCacheDir();
        }
        return appCacheDir;
    }

    public static File getAPPFilesDirectory(Context context, String dir) {
        File appFilesDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && hasExternalStoragePermission(context)) {
            appFilesDir = new File(getExternalFilesDir(context), dir);
        }
        if (appFilesDir == null || (!appFilesDir.exists() && !appFilesDir.mkdirs())) {
            // Here too the fallback is the internal cache directory, not an internal files
            // directory.
            appFilesDir = context.getCacheDir();
        }
        return appFilesDir;
    }

    public static boolean hasExternalStoragePermission(Context context) {
        // checkCallingOrSelfPermission passes if either this app or the process calling into it
        // holds the permission.
        int perm = context.checkCallingOrSelfPermission(EXTERNAL_STORAGE_PERMISSION);
        return perm == PackageManager.PERMISSION_GRANTED;
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    public static File getExternalCacheDir(Context context) {
        File dataDir;
        // API 8 and later use the platform method; earlier releases build the same
        // Android/data/<package>/cache path under the external storage root by hand.
        if (VersionUtils.isFroyoOrLater()) {
            dataDir = context.getExternalCacheDir();
        } else {
            final String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
            dataDir = new File(Environment.getExternalStorageDirectory().getPath() + cacheDir);
        }
        return dataDir;
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    public static File getExternalFilesDir(Context context) {
        File dataDir;
        if (VersionUtils.isFroyoOrLater()) {
            dataDir = context.getExternalFilesDir(null);
        } else {
            final String cacheDir = "/Android/data/" + context.getPackageName() + "/files/";
            dataDir = new File(Environment.getExternalStorageDirectory().getPath() + cacheDir);
        }
        return dataDir;
    }

    /**
     * Sums file lengths recursively; a missing path counts as 0, and directories add only the
     * sizes of their contents.
     */
    public static long getDirSize(File dir) {
        long size = 0;
        if (dir.exists()) {
            if (dir.isDirectory()) {
                File[] files = dir.listFiles();
                for (File f : files) {
                    size += getDirSize(f);
                }
            } else {
                size += dir.length();
            }
        }
        return size;
    }

    public static boolean deleteDir(File dir) {
        // Children are deleted depth-first because delete removes only empty directories. The
        // first failure stops the walk and returns false, leaving the remaining entries in place.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            // 递归删除目录中的子目录
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // 目录此时为空，可以删除
        return dir.delete();
    }
}
