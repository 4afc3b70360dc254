/*
 * onCreate publishes the activity in the static instance, fills the caption and avatar from the
 * "text" and "avatar" extras, and hands both buttons to onClick. Either button closes the screen;
 * only share first sends the same text and avatar to WeChat through ShareManager. onDestroy clears
 * instance and tells PlazaAnimator the full screen has ended.
 */
package com.elvavan.cnmeach.module.animation;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.animation.PlazaAnimator;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareParams;

/**
 * The screen that shares a magic effect: the avatar of the user it was used on under the effect,
 * with share and close. While it shows, instance is set, and the plaza holds back its own
 * animations.
 */
public class NewShareCropMagicViewActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Set in onCreate and cleared in onDestroy, so it is non-null only while an instance lives
	 * between the two.
	 */
	public static NewShareCropMagicViewActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_share_crop_magic);
		((TextView) findViewById(R.id.tv_magic)).setText(getIntent().getStringExtra("text"));
		((NetworkedCacheableImageView) findViewById(R.id.iv_magic_avatar)).loadAvatar(getIntent().getStringExtra("avatar"));
		findViewById(R.id.btn_magic_share).setOnClickListener(this);
		findViewById(R.id.btn_magic_close).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_magic_share) {
			ShareParams params = new ShareParams();
			params.setTitle(getString(R.string.app_name));
			params.setText(getIntent().getStringExtra("text"));
			// App.getNetImgPath turns the avatar extra into a full image path for sharing, while
			// loadAvatar above receives it as given.
			params.setImageUrl(App.getNetImgPath(getIntent().getStringExtra("avatar")));
			ShareManager.getInstance().share(ShareManager.SharePlatform.wechat, this, params);
		}
		// Runs for both buttons, so sharing also closes the screen.
		finish();
	}

	@Override
	protected void onDestroy() {
		instance = null;
		PlazaAnimator.onFullScreenEnded();
		super.onDestroy();
	}
}
