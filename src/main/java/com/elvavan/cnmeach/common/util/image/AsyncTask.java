package com.elvavan.cnmeach.common.util.image;

/**
 * The app's background task: Android's AsyncTask, under the name the app uses.
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
