/*
 * ImageLoadTask calls doInBackground on a worker thread, then passes its return value to onResult.
 */
package com.elvavan.cnmeach.common.util.image;

/**
 * Work for an ImageLoadTask: done in the background, its result handed back on the main thread.
 */
public interface ImageLoadCallback {
	Object doInBackground(String... params);

	void onResult(Object result);
}
