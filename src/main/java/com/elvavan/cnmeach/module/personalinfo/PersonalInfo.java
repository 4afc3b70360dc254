/*
 * A plain screen titled with the personal info string that always ends with a RESULT_OK result
 * carrying is_refresh_vcard set to true.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.PlainScreenActivity;

/**
 * Edits my profile. Back tells the opener to show my vcard again (is_refresh_vcard).
 */
public class PersonalInfo extends PlainScreenActivity {
	@Override
	protected int titleRes() {
		return R.string.personal_info;
	}

	@Override
	public void finish() {
		// The result is set before super.finish() so that it is delivered, and every way of
		// leaving, back included, reports the same result.
		setResult(RESULT_OK, new Intent().putExtra("is_refresh_vcard", true));
		super.finish();
	}
}
