/*
 * A click on register opens the captcha and closes this screen. A click on login, with both fields
 * filled, sets App.isLoginWithId, broadcasts ACTION_REQUEST_LOGIN with the account and password,
 * and closes without waiting for the result.
 */
package com.elvavan.cnmeach.module.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;

/**
 * Login with account and password. The request goes to TalreraService, and the entry screen
 * below takes its outcome: the home screen, or the error. A new user registers, after the slide
 * captcha.
 */
public class NewPageLonin extends BaseActivity implements View.OnClickListener {
	private EditText accountEdit;
	private EditText passwordEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentRes(R.layout.new_page_login);
		accountEdit = (EditText) findViewById(R.id.et_account);
		passwordEdit = (EditText) findViewById(R.id.et_password);
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.tv_register).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_register) {
			// This screen closes, so the registration continues from the captcha screen.
			CaptchaActivity.start(this);
			finish();
			return;
		}
		String account = accountEdit.getText().toString().trim();
		// The password is not trimmed, unlike the account, so leading and trailing spaces are part
		// of it.
		String password = passwordEdit.getText().toString();
		// If either field is empty, nothing is sent and the screen stays open.
		if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
			return;
		}
		// Set before the broadcast, so that anything handling the login sees the flag already set.
		App.isLoginWithId = true;
		Intent intent = new Intent(Events.ACTION_REQUEST_LOGIN);
		intent.putExtra("username", account);
		intent.putExtra("password", password);
		sendBroadcast(intent);
		finish();
	}
}
