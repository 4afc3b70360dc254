/*
 * Backs the plaza list with one in-memory list: addFirst puts each new post at index 0 so the
 * newest leads, and every change calls notifyDataSetChanged. getView builds a bare TextView for
 * each row and reuses convertView as one, so every row view must be a TextView.
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvavan.cnmeach.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The plaza's posts, the newest first: the nick and text of each, with a mark on those with a
 * voice, in day or night colours.
 */
class PlazaTweetAdapter extends BaseAdapter {
	private final List<Tweet> tweets = new ArrayList<Tweet>();
	private boolean night;

	/**
	 * Returns the live list, and changes made through it are not followed by notifyDataSetChanged.
	 */
	List<Tweet> getDataTweets() {
		return tweets;
	}

	void addFirst(Tweet tweet) {
		tweets.add(0, tweet);
		notifyDataSetChanged();
	}

	void clear() {
		tweets.clear();
		notifyDataSetChanged();
	}

	void setNight(boolean night) {
		this.night = night;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return tweets.size();
	}

	@Override
	public Tweet getItem(int position) {
		return tweets.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so every addFirst shifts the id of every post below it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
		Tweet tweet = tweets.get(position);
		// Only a null audio URL leaves out the voice mark, so an empty string still gets it; the
		// row then reads "nick: text " followed by the plaza_voice string.
		String voice = tweet.getAudioUrl() != null ? " " + parent.getContext().getString(R.string.plaza_voice) : "";
		view.setText(tweet.getNick() + ": " + tweet.getText() + voice);
		view.setPadding(0, 16, 0, 16);
		view.setTextColor(parent.getResources().getColor(night ? R.color.plaza_night_text : R.color.plaza_day_text));
		return view;
	}
}
