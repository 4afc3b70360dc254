/*
 * Sets the tab title and, in setListener, turns the tv_tab_page text into the game park entry. Its
 * label is replaced, and a tap starts GameParkActivity from the hosting activity.
 */
package com.elvavan.cnmeach.module.discover;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalvebex.game.activity.GameParkActivity;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TabFragment;

/**
 * The discover tab: the chat bars, and the entry to the game park.
 */
public class FaXianFragment extends TabFragment {
	@Override
	protected int titleRes() {
		return R.string.txt_home_duimian;
	}

	@Override
	public void setListener() {
		TextView gamePark = (TextView) findViewById(R.id.tv_tab_page);
		gamePark.setText(R.string.game_park);
		gamePark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The fragment must still be attached, since getActivity supplies the Intent's
				// context.
				startActivity(new Intent(getActivity(), GameParkActivity.class));
			}
		});
	}
}
