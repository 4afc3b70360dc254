/*
 * Sets up a bare titled screen with the side menu locked shut and no right button, then lists the
 * opening intent's extras as text.
 */
package com.elvavan.cnmeach.common.base;

import android.os.Bundle;
import android.widget.TextView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;

/**
 * A screen in its plainest form: its title, and what the intent that opened it carries.
 */
public abstract class PlainScreenActivity extends TitleBarActivity {
	/** The title of the screen. */
	protected abstract int titleRes();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.plain_screen);
		setCenterTextViewMessage(titleRes());
		setSlidingMenuConfig(SligConfig.NON);
		hideRightButton(true);
		// Each extra becomes one line "key: value", so an extra id of 7 gives "id: 7"; with no
		// extras the view shows an empty text. tv_extras exists only after setContentLayout has
		// inflated plain_screen.
		StringBuilder extras = new StringBuilder();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			for (String key : bundle.keySet()) {
				extras.append(key).append(": ").append(bundle.get(key)).append('\n');
			}
		}
		((TextView) findViewById(R.id.tv_extras)).setText(extras);
	}
}
