/*
 * Shows one decoded frame and uses a delayed runnable to mark the end of play. play posts the
 * runnable after PLAY_MS, and stop or another play cancels the pending one. The listener may be
 * set or replaced at any time, because it is read only when the runnable runs.
 */
package com.elvavan.cnmeach.common.view.gifplayer;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Plays a gif of the raw resources: it shows the gif's first frame (the later frames need the gif
 * library's native decoder, which this host can't load) for the gif's play time, then tells its
 * listener that the play is over.
 */
public class TypegifView extends ImageView {
	public interface GifPlayListener {
		void onGifPlayFinished();
	}

	/**
	 * The fixed play time in milliseconds after which the listener is told the play is over.
	 */
	private static final long PLAY_MS = 1500;
	private GifPlayListener listener;
	private final Runnable finished = new Runnable() {
		@Override
		public void run() {
			// With no listener set, the end of play passes unnoticed.
			if (listener != null) {
				listener.onGifPlayFinished();
			}
		}
	};

	public TypegifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSrc(int rawRes) {
		// BitmapFactory decodes only the first frame of the gif stream.
		setImageBitmap(BitmapFactory.decodeStream(getResources().openRawResource(rawRes)));
	}

	public void setGifPlayListener(GifPlayListener listener) {
		this.listener = listener;
	}

	/** Plays the gif once. */
	public void play() {
		// Cancelling first restarts the timer. For example, play at 0 ms and again at 1000 ms ends
		// once, at 2500 ms.
		removeCallbacks(finished);
		postDelayed(finished, PLAY_MS);
	}

	public void stop() {
		removeCallbacks(finished);
	}
}
