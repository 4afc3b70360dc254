/*
 * Adapts an ImageLoadCallback to AsyncTask. Each hook forwards to the callback, so the object
 * returned by the callback's doInBackground is the same object its onResult receives.
 */
package com.elvavan.cnmeach.common.util.image;

/**
 * Runs an ImageLoadCallback's work in the background and gives it the result on the main thread.
 */
public class ImageLoadTask extends AsyncTask<String, Void, Object> {
	private final ImageLoadCallback callback;

	public ImageLoadTask(ImageLoadCallback callback) {
		this.callback = callback;
	}

	@Override
	protected Object doInBackground(String... params) {
		// Runs on a worker thread, so the callback's work here must not touch views.
		return callback.doInBackground(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		callback.onResult(result);
	}
}
