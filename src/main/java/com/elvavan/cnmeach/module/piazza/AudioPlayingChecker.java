/*
 * Shows or hides fragment.audioPlayIndicator depending on whether the tweet whose audio is
 * playing, matched through PlazaFragment.audioUrl, lies within an index range of the adapter's
 * tweets.
 */
package com.elvavan.cnmeach.module.piazza;

import android.text.TextUtils;

import com.elvavan.cnmeach.common.view.ViewUtils;

import java.util.Vector;

class AudioPlayingChecker implements Runnable {
	final PlazaFragment fragment;
	final int startIndex;
	final int endIndex;

	AudioPlayingChecker(PlazaFragment fragment, int firstVisibleItem,
			int lastVisibleItem) {
		this.fragment = fragment;
		this.startIndex = firstVisibleItem;
		this.endIndex = lastVisibleItem;
	}

	@Override
	public void run() {
		if (fragment.tweetAdapter != null && fragment.tweetAdapter.getDataTweets() != null) {
			Vector<Tweet> tweets = new Vector<Tweet>();
			tweets.addAll(fragment.tweetAdapter.getDataTweets());
			// tell whether the tweet whose audio is playing lies in the given range
			for (int i = startIndex; i < endIndex; i++) {
				Tweet tweet = tweets.get(i);
				if (tweet != null && !TextUtils.isEmpty(PlazaFragment.audioUrl)
						&& PlazaFragment.audioUrl.equals(tweet.getAudioUrl())) {
					ViewUtils.onPlayingItemVisible(fragment.audioPlayIndicator);
					return;
				}
			}
			ViewUtils.onPlayingItemHidden(fragment.audioPlayIndicator);
		}
	}
}
