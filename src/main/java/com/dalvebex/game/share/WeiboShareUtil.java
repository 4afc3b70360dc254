/*
 * Holds share-target codes, a save callback interface and saveBitmap, which writes a bitmap to a
 * path as a JPEG at quality 80. saveBitmap returns true and reports the absolute path through the
 * callback when compression succeeds; the callback may be null.
 */
package com.dalvebex.game.share;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class WeiboShareUtil {

	public static final int SHARE_TO_FACEBOOK = 0;
	public static final int SHARE_TO_TWITTER = 1;
	public static final int SHARE_TO_SINA = 2;
	public static final int SHARE_TO_TENCENT = 3;
	public static final int SHARE_TO_WEIXIN = 4;
	public static final int SHARE_TO_WEIXIN_PENGYOUQUAN = 5;
	public static final int SHARE_TO_TENCENT_FRIEND = 11;

	/**
	 * 保存成功或者失败时的回调函数接口类
	 */
	public interface ShareCallback {

		/**
		 * 保存失败后的回调接口函数
		 */
		void onSaveFailed();

		/**
		 * 保存成功后的回调接口函数
		 * 
		 * @param path
		 *            保存的路径
		 */
		void onSaveSucceeded(String path);
	}

	/**
	 * 保存一个Bitmap到一个指定的路径 {@code path}
	 * 
	 * @param path
	 *            保存的路径
	 * @param bitmap
	 *            需要被保存的Bitmap对象
	 * 
	 * @return 是否保存成功.
	 */
	public static boolean saveBitmap(String path, Bitmap bitmap,
			ShareCallback shareCallback) {
		// An empty path or a null bitmap returns false without invoking the callback.
		if (StringUtil.isEmpty(path)) {
			return false;
		}
		if (bitmap == null) {
			return false;
		}

		FileOutputStream fout = null;
		try {
			File file = new File(path);
			// An existing file is deleted first so createNewFile can succeed; if deletion fails,
			// createNewFile returns false and the failure callback runs.
			if (file.exists()) {
				file.delete();
			}
			File parent = file.getParentFile();
			// The path must include a directory part, since getParentFile returns null for a bare
			// file name.
			if (!parent.exists()) {
				parent.mkdirs();
			}
			boolean binit = file.createNewFile();
			if (!binit) {
				if (shareCallback != null) {
					shareCallback.onSaveFailed();
				}
				return false;
			}
			fout = new FileOutputStream(file);
			// If compress returns false, control falls through to the final return false.
			if (bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fout)) {
				fout.flush();
				if (shareCallback != null) {
					shareCallback.onSaveSucceeded(file.getAbsolutePath());
				}
				return true;
			}
		} catch (IOException e) {
			e.printStackTrace();
			if (shareCallback != null) {
				shareCallback.onSaveFailed();
			}
		} finally {
			if (fout != null) {
				try {
					fout.close();
				} catch (IOException e) {
					e.printStackTrace();
					if (shareCallback != null) {
						shareCallback.onSaveFailed();
					}
					// a failed close always counts as a failed save
					return false;
				}
			}
		}

		// Reached when compression fails or an IOException was caught.
		return false;
	}

}
