/*
 * Fills the form from the platform extras of the starting intent and waits for the register click.
 * The click turns the whole starting intent, with the chosen nick and gender laid over it, into an
 * ACTION_REQUEST_REGISTER broadcast, then closes the screen at once.
 */
package com.elvavan.cnmeach.module.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;

/**
 * Registers a new QQ or WeChat user: the nick and gender that the platform gave, which the user
 * may change, go to TalreraService with the platform identity; the entry screen below takes the
 * outcome.
 */
public class EnterPersonInfoActivity extends BaseActivity implements View.OnClickListener {
	private EditText nickEdit;
	private RadioButton maleButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentRes(R.layout.enter_person_info);
		nickEdit = (EditText) findViewById(R.id.et_nick);
		maleButton = (RadioButton) findViewById(R.id.rb_male);
		nickEdit.setText(getIntent().getStringExtra("third_part_nickname"));
		// Any gender value other than "female", including a missing one, checks the male button.
		boolean female = "female".equals(getIntent().getStringExtra("third_part_gender"));
		((RadioButton) findViewById(female ? R.id.rb_female : R.id.rb_male)).setChecked(true);
		findViewById(R.id.btn_register).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String nick = nickEdit.getText().toString().trim();
		// A blank nick does nothing, and the screen stays open for another try.
		if (TextUtils.isEmpty(nick)) {
			return;
		}
		Intent intent = new Intent(Events.ACTION_REQUEST_REGISTER);
		// Copies every extra of the starting intent, the platform identity included, into the
		// request. The next two lines then overwrite the nick and gender with the user's choice.
		intent.putExtras(getIntent());
		intent.putExtra("third_part_nickname", nick);
		intent.putExtra("third_part_gender", maleButton.isChecked() ? "male" : "female");
		sendBroadcast(intent);
		// Closes without waiting; the outcome arrives as a broadcast elsewhere.
		finish();
	}
}
