/*
 * Checks that both fields are filled, broadcasts ACTION_REQUEST_REGISTER with the nick and
 * password, and closes at once; the outcome comes back as a broadcast to the entry screen.
 */
package com.elvavan.cnmeach.module.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;

/**
 * Creates an account, once the slide captcha is passed: a nick and a password. The server gives
 * the account its id; the entry screen below takes the outcome.
 */
public class PageLogin extends BaseActivity implements View.OnClickListener {
	private EditText nickEdit;
	private EditText passwordEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentRes(R.layout.page_login);
		nickEdit = (EditText) findViewById(R.id.et_nick);
		passwordEdit = (EditText) findViewById(R.id.et_password);
		findViewById(R.id.btn_register).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String nick = nickEdit.getText().toString().trim();
		// The password is kept untrimmed, so spaces count; only the nick is trimmed.
		String password = passwordEdit.getText().toString();
		if (TextUtils.isEmpty(nick) || TextUtils.isEmpty(password)) {
			return;
		}
		Intent intent = new Intent(Events.ACTION_REQUEST_REGISTER);
		// The nick uses the same extra key as the QQ and WeChat registration. This request carries
		// no platform identity, only register_pwd besides the nick.
		intent.putExtra("third_part_nickname", nick);
		intent.putExtra("register_pwd", password);
		sendBroadcast(intent);
		finish();
	}
}
