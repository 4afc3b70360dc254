/*
 * Static helpers for files under an app folder on external storage: building paths, copying,
 * measuring and formatting sizes, deleting trees, and reading file paths out of MediaStore content
 * URIs. The path constants are fixed when the class loads, and each is a subfolder of MOLOVE_PATH.
 * The three isDeleteFileCache* methods store their callback in the shared static deleteCallback
 * and then start a worker object, so only the latest caller's callback is held. copyTempToIcon
 * builds on copyFile, while getFileSize and both delete methods walk directory trees by calling
 * themselves.
 */
package com.dalvebex.game.util;

import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dalvebex.game.application.GameModule;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.DecimalFormat;

public class FileUtil {

    /**
     * 存储路径
     */
    public static final String MOLOVE_PATH = Environment.getExternalStorageDirectory() + "/Meach";
    /**
     * Each path below sits under MOLOVE_PATH, which is read once from the external storage root
     * when the class loads.
     */
    public static final String GIFTS_PATH = MOLOVE_PATH + "/Gifts";
    public static final String ICON_PATH = MOLOVE_PATH + "/Icons";
    public static final String IMAGE_PATH = MOLOVE_PATH + "/Images";
    public static final String LOG_PATH = MOLOVE_PATH + "/Log";
    public static final String TEMP_PATH = MOLOVE_PATH + "/temp";


    /**
     * Holds the callback from the most recent isDeleteFileCache* call; each of those calls
     * overwrites it, so overlapping deletions share this one slot.
     */
    static DeleteCallback deleteCallback = null;
    private static Marker2 marker = null;

    /**
     * 获取一个文件
     *
     * @return 文件
     */
    public static File getFileByPath(String path) {
        // Gives null both for a missing path and for an existing file of zero length, so callers
        // only ever get a non-empty file back.
        File file = new File(path);
        if (!file.exists() || file.length() <= 0) {
            return null;
        }
        return file;
    }

    /**
     * Returns IMAGE_PATH when the external storage root is non-null, and null otherwise or if the
     * lookup throws, since the exception is swallowed.
     */
    static public String getStorePath() {
        String path = null;
        try {
            File sdcardDir = Environment.getExternalStorageDirectory();//获取跟目录
            if (sdcardDir != null) {
                path = IMAGE_PATH;
            }
        } catch (Exception e) {
        }
        return path;
    }

    /**
     * 获取实际文件路径
     */
    public static String getFilePathByUri(Uri contentUri) {
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        // Needs GameModule.mContext to be set; res keeps the DATA column of the first row, and
        // stays null for a null cursor or an empty result.
        Cursor cursor = GameModule.mContext.getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            res = cursor.getString(column_index);
        }
        // The cursor is closed whenever one was returned, including when it had no rows.
        if (cursor != null) {
            cursor.close();
        }
        return res;
    }

    static public interface Marker2 {

    }

    /**
     * 获取文件的mime类型
     */
    public static String getMIMEType(File file) {
        String type = "*";
        String fName = file.getName();
        String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();
        if (end.equals("mp3") || end.equals("aac") || end.equals("aac") || end.equals("amr") || end.equals("mpeg") || end.equals("mp4")) {
            type = "audio";
        } else if (end.equals("jpg") || end.equals("gif") || end.equals("png") || end.equals("jpeg")) {
            type = "image";
        }
        type += "/*";
        return type;
    }


    public static String getWholeImagePath(String imageId) {
        // Example: imageId "abc" gives IMAGE_PATH + "/abc.jpg"; the file is not checked for
        // existence.
        return IMAGE_PATH + "/" + imageId + ".jpg";
    }

    /**
     * 拷贝文件
     *
     * @param src  源文件
     * @param dest 目标文件
     * @return 拷贝结果
     */
    public static boolean copyFile(File src, File dest, boolean bOverWrite) {
        boolean bRet = false;
        // Nothing is touched and false is returned unless src is an existing, readable regular
        // file.
        if (src.exists() && src.isFile() && src.canRead()) {
            // Missing parent folders are created first so that the output stream can open dest.
            if (!dest.getParentFile().exists()) {
                dest.getParentFile().mkdirs();
            }

            if (dest.exists() && bOverWrite) dest.delete();

            try (FileInputStream fin = new FileInputStream(src);
                 FileOutputStream fout = new FileOutputStream(dest)) {
                // Copies in 1024-byte chunks until read returns -1; bRet only turns true after the
                // whole loop, so an exception mid-copy returns false and may leave a partial dest.
                byte[] buff = new byte[1024];
                int ret = 0;
                while ((ret = fin.read(buff)) > 0) {
                    fout.write(buff, 0, ret);
                }

                fin.close();
                fout.close();
                bRet = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bRet;
    }

    /**
     * 计算文件或文件夹的大小
     */
    public static long getFileSize(File f) throws Exception {
        // A null f gives 0, a file gives its length, and a folder gives the recursive sum of its
        // files, with unlistable folders adding 0; a folder holding a 100-byte file and a
        // subfolder with a 50-byte file gives 150.
        long size = 0;
        if (f != null) {
            if (f.isFile()) {
                size = f.length();
            } else {
                File flist[] = f.listFiles();
                if (flist != null) {
                    for (int i = 0; i < flist.length; i++) {
                        if (flist[i].isDirectory()) {
                            size = size + getFileSize(flist[i]);
                        } else {
                            size = size + flist[i].length();
                        }
                        flist[i] = null;
                    }
                }

            }
        }
        return size;
    }

    /**
     * 格式化文件大小
     */
    public static String FormetFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("#0.00");
        String fileSizeString = "";
        // Zero has its own branch and comes out as "0.00B"; negative values fall into the bytes
        // branch.
        if (fileS != 0) {
            if (fileS < 1024) {
                fileSizeString = df.format((double) fileS) + "B";
            } else if (fileS < 1048576) {
                fileSizeString = df.format((double) fileS / 1024) + "K";
            } else if (fileS < 1073741824) {
                fileSizeString = df.format((double) fileS / 1048576) + "M";
            } else {
                fileSizeString = df.format((double) fileS / 1073741824) + "G";
            }
        } else {
            fileSizeString = df.format(0.0) + "B";
        }
        return fileSizeString;
    }

    /**
     * 判断是否有sdcard
     */
    public static boolean Sdcard_Exsit() {
        // Only a fully mounted state counts, so storage that is mounted read-only returns false.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }

    }


    /**
     * 清除文件缓存
     */
    public static void delete_file(File file) {
        // Deletes every file in the tree but leaves all folders in place, including file itself
        // when it is a folder.
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                if (files != null) {
                    for (File ff : files) {
                        delete_file(ff);
                    }
                }
            }
        }

    }


    public static interface DeleteCallback {
        void onComplete();
    }

    /**
     * 清除文件缓存 包含文件夹
     */
    public static void delete_file_new(File file) {
        // Removes the whole tree bottom-up, children before their folder, because File.delete only
        // removes a folder once it is empty.
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files == null || files.length == 0) {
                    //如果文件夹为空 则删除
                    file.delete();
                } else {
                    for (File ff : files) {
                        delete_file_new(ff);
                    }
                    file.delete();
                }
            }
        }

    }

    /**
     * Returns right after starting the worker for path; the callback is kept in the shared static
     * field, not passed to the worker.
     */
    public static void isDeleteFileCache(String path, DeleteCallback deleteCallback) {
        FileUtil.deleteCallback = deleteCallback;
        new DeleteCacheThread(path).start();
    }

    public static void isDeleteFileCacheNew(String path, DeleteCallback deleteCallback) {
        FileUtil.deleteCallback = deleteCallback;
        new DeleteCacheNewThread(path).start();
    }

    public static void isDeleteFileCache(String[] path, DeleteCallback deleteCallback) {
        FileUtil.deleteCallback = deleteCallback;
        new DeleteCacheBatchThread(path).start();
    }

    /**
     * Copies each entry of TEMP_PATH into ICON_PATH under the same name; subfolders are skipped by
     * copyFile, a missing temp folder copies nothing, and the temp files stay.
     */
    public static void copyTempToIcon() {
        //替换头像
        File file = new File(FileUtil.TEMP_PATH);
        File[] tempFiles = file.listFiles();
        if (tempFiles != null && tempFiles.length > 0) {
            for (File tempFile : tempFiles) {
                String name = tempFile.getName();
                File desFile = new File(FileUtil.ICON_PATH + "/" + name);
                copyFile(tempFile, desFile, false);
            }
        }
    }

    /**
     * 通过路径获取文件id
     */
    public static String getSubFileId(String s, String keyString) {
        // Returns the text after the first match: s "/a/Icons/42.jpg" with keyString "Icons/"
        // starts at 3 + 6 = 9 and gives "42.jpg"; if keyString is absent, indexOf gives -1 and the
        // cut starts at keyString.length() - 1.
        int fileStartIndex = s.indexOf(keyString) + keyString.length();
        return s.substring(fileStartIndex, s.length());

    }

    public static long getAvailableStore(String internalPath) {
        StatFs stat = new StatFs(internalPath);
        long blocSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Free bytes are block size times available blocks, so 4096-byte blocks with 1000 free
        // give 4096000.
        return blocSize * availableBlocks; //可用的byte数
    }

    public static boolean isFileExist(String filePath) {
        // Null or empty paths give false, and any exception from the File check is turned into
        // false.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        } else {
            try {
                File file = new File(filePath);
                return file.exists();
            } catch (Exception e) {
                return false;
            }
        }
    }
}
