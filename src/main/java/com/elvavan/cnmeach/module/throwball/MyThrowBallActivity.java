/*
 * Requests the user's thrown balls when created and fills a plain text list when a MyBall bean
 * arrives on the main thread. Each bean replaces the whole list, one line per ball, formatted from
 * its address and pickup count. The share button sends the screen title and the intent's shareUrl
 * through ShareManager to the wechat platform.
 */
package com.elvavan.cnmeach.module.throwball;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareParams;

import net.util.RecommendRequests;

/**
 * The balls I threw, asked of the server: where each lies and how many can pick it up; and the
 * link (extra "shareUrl") to share them.
 */
public class MyThrowBallActivity extends TitleBarActivity {
	/**
	 * Holds lines that are already formatted, shown with the platform's one-line list item layout.
	 */
	private ArrayAdapter<String> balls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.my_throw_ball);
		setCenterTextViewMessage(R.string.my_throw_balls);
		setSlidingMenuConfig(SligConfig.NON);
		hideRightButton(true);
		balls = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		((ListView) findViewById(R.id.lv_my_balls)).setAdapter(balls);
		findViewById(R.id.btn_share_my_balls).setOnClickListener(this);
		RecommendRequests.requestMyBalls(App.myVcard.getIdFromJid());
	}

	public void onEventMainThread(MyBall myBall) {
		// Clearing first keeps a repeated answer from listing its balls twice.
		balls.clear();
		for (Ball ball : myBall.balls) {
			// ArrayAdapter refreshes the list after each add by default, so the view updates as
			// lines are added.
			balls.add(getString(R.string.my_ball_item, ball.ball_addr, ball.receive_num));
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btn_share_my_balls) {
			ShareParams params = new ShareParams();
			params.setTitle(getString(R.string.my_throw_balls));
			params.setSiteUrl(getIntent().getStringExtra("shareUrl"));
			ShareManager.getInstance().share(ShareManager.SharePlatform.wechat, this, params);
		}
	}
}
