/*
 * Builds a title-bar screen from the system_setting layout, with no sliding menu and the right
 * button hidden, and opens AboutActivity when the about row is tapped.
 */
package com.elvavan.cnmeach.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.module.about.AboutActivity;

/**
 * The settings: for now the row that opens About.
 */
public class SystemSettingActivity extends TitleBarActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.system_setting);
		setCenterTextViewMessage(R.string.settings);
		setSlidingMenuConfig(SligConfig.NON);
		hideRightButton(true);
		// The activity itself is the listener, so the tap reaches the onClick below.
		findViewById(R.id.rl_about).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// super.onClick gets every click first; only after it returns is the about row checked.
		super.onClick(v);
		if (v.getId() == R.id.rl_about) {
			startMyActivity(new Intent(this, AboutActivity.class));
		}
	}
}
