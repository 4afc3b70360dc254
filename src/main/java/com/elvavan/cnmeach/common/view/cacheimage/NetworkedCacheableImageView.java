/*
 * Resolves a file id to an image URL and serves the bitmap from the app-wide bitmap map if it is
 * there. Otherwise it fetches the bitmap with Universal Image Loader, stores it in that map, and
 * shows it only if the view still wants that URL. The bitmap is drawn rounded when a corner radius
 * is given, plain otherwise.
 */
package com.elvavan.cnmeach.common.view.cacheimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.elvavan.cnmeach.App;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Map;

/**
 * An image view that shows a picture of the media server by its file id, kept in the app's bitmap
 * cache once loaded.
 */
public class NetworkedCacheableImageView extends ImageView {
	/**
	 * A 100 px corner radius; on a square view up to 200 px wide this makes the picture a circle.
	 */
	private static final float AVATAR_ROUND_PX = 100f;
	/**
	 * The URL of the latest request. A finished download compares against it so that it does not
	 * overwrite a newer picture.
	 */
	private String url;

	public NetworkedCacheableImageView(Context context) {
		super(context);
	}

	public NetworkedCacheableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadImage(String fileId) {
		loadImage(fileId, false, 0, null);
	}

	/** An avatar is shown round. */
	public void loadAvatar(String fileId) {
		loadImage(fileId, false, AVATAR_ROUND_PX, null);
	}

	/**
	 * @param reload    true to fetch the picture again even if the cache holds it
	 * @param roundPx   the radius of its corners, 0 for none
	 * @param tag       who shows it, kept as the view's tag
	 */
	public void loadImage(String fileId, boolean reload, final float roundPx, String tag) {
		// The tag is set before the empty check, so even a call without a file id replaces the
		// tag.
		setTag(tag);
		// An empty or null id leaves the current picture and the last URL untouched.
		if (TextUtils.isEmpty(fileId)) {
			return;
		}
		url = App.getNetImgPath(fileId);
		final Map<String, Bitmap> cache = App.getApplication(getContext()).getBitmapCache();
		// With reload set, the cache lookup is skipped, so the picture is always fetched again.
		Bitmap cached = reload ? null : cache.get(url);
		if (cached != null) {
			show(cached, roundPx);
			return;
		}
		// A final copy of the URL this request is for, captured by the listener; the url field may
		// change before loading ends.
		final String wanted = url;
		ImageLoader.getInstance().loadImage(wanted, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
				// Stored even if the view has moved on, so a later request for this URL is served
				// from the map.
				cache.put(wanted, bitmap);
				// The view may have been asked for another picture meanwhile, for example when it
				// is reused in a list; the older bitmap is then cached but not shown.
				if (wanted.equals(url)) {
					show(bitmap, roundPx);
				}
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
		});
	}

	private void show(Bitmap bitmap, float roundPx) {
		if (roundPx > 0) {
			// The radius is truncated to whole pixels, with a margin of 0.
			setImageDrawable(new RoundedBitmapDisplayer.RoundedDrawable(bitmap, (int) roundPx, 0));
		} else {
			setImageDrawable(new BitmapDrawable(getResources(), bitmap));
		}
	}
}
