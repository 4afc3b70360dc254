/*
 * onCreate reads the intent extras, registers the receiver for the finish, time, picture and
 * cancel broadcasts, then starts the picture download. The download's listener broadcasts its
 * outcome, and the receiver routes it back into this activity. A click sends the answer through
 * TalreraService if it is running, then closeDialog clears the pending request and finishes;
 * onDestroy unregisters the receiver.
 */
package com.elvavan.cnmeach.module;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.talrera.lib.http.CommonDownloadListener;
import com.talrera.lib.http.TalreraHttp;

import java.util.HashMap;
import java.util.Map;

import net.util.TalreraService;

/**
 * A prompt from another user, as a dialog: an invitation (dialogType 1) or a gift, with the
 * sender's picture, the time left to answer, and accept and refuse. DialogOperationReceiver
 * closes it, updates the time and shows the picture once it is downloaded.
 */
public class DialogOperationActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Package-visible, like dialogType below, so that the receiver built with this activity can
	 * reach them.
	 */
	ImageView iconView;
	View iconProgress;
	int dialogType;
	private TextView timeText;
	private String jid;
	/**
	 * Built once with this activity. It is registered in onCreate and unregistered in onDestroy,
	 * and these calls must stay paired.
	 */
	private final DialogOperationReceiver receiver = new DialogOperationReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_operation);
		// A missing extra counts as 1, an invitation.
		dialogType = getIntent().getIntExtra("dialogType", 1);
		jid = getIntent().getStringExtra("jid");
		iconView = (ImageView) findViewById(R.id.iv_dialog_icon);
		iconProgress = findViewById(R.id.pb_dialog_icon);
		timeText = (TextView) findViewById(R.id.tv_dialog_time);
		((TextView) findViewById(R.id.tv_dialog_text)).setText(getString(R.string.invitation_text,
				getIntent().getStringExtra("nick")));
		findViewById(R.id.btn_dialog_accept).setOnClickListener(this);
		findViewById(R.id.btn_dialog_refuse).setOnClickListener(this);
		// The filter includes every action that downloadIcon may broadcast, so each download
		// outcome reaches the receiver.
		IntentFilter filter = new IntentFilter(Events.ACTION_REQUEST_FINISH_DIALOG);
		filter.addAction(Events.ACTION_REQUEST_UPDATE_TEXT_MESSAGE);
		filter.addAction(Events.NOTIFY_UI_DOWNLOAD_ICON_FAIL);
		filter.addAction(Events.NOTIFY_UI_DOWNLOAD_ICON_SUCCESS);
		filter.addAction(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_SUCCESS);
		filter.addAction(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_FAIL);
		filter.addAction(Events.NOTIFY_UI_USER_CANCEL_INVITATION);
		registerReceiver(receiver, filter);
		// Started only after the receiver is registered, so that a quick result broadcast is not
		// missed.
		downloadIcon(getIntent().getStringExtra("avatar"));
	}

	/** Downloads the sender's picture; the receiver shows it when it is there. */
	private void downloadIcon(String fileId) {
		// Fixed now as a final local, so that the listener, which runs later, sends the action
		// that matches the dialog type.
		final boolean invitation = dialogType == 1;
		// Identifies this image view by its hash code; it travels with the success broadcast.
		final String viewId = String.valueOf(iconView.hashCode());
		// The file is saved under App.ICON_PATH and named by the bare file id of its URL.
		TalreraHttp.createHttp().download(App.getNetImgPath(fileId), App.ICON_PATH, App.getBareFileId(App.getNetImgPath(fileId)),
				false, false, new CommonDownloadListener() {
					@Override
					public void onFinish(String path) {
						// Success carries the saved path and the view id; failure, below, carries
						// no extras.
						sendBroadcast(new Intent(invitation ? Events.NOTIFY_UI_DOWNLOAD_ICON_SUCCESS
								: Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_SUCCESS).putExtra("path", path).putExtra("viewid", viewId));
					}

					@Override
					public void onDownloadError(Exception e) {
						sendBroadcast(new Intent(invitation ? Events.NOTIFY_UI_DOWNLOAD_ICON_FAIL
								: Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_FAIL));
					}
				});
	}

	/** Shows the time left to answer. */
	void updateTimeText(String time) {
		timeText.setText(time);
	}

	/** Closes the dialog with a result code (101 asked to, 103 the invitation was cancelled). */
	public void closeDialog(int resultCode) {
		// The result is set before finish so that the caller receives it.
		setResult(resultCode);
		// The sender's jid leaves App.invitingRequests on every close path, whether by click or by
		// broadcast.
		App.invitingRequests.remove(jid);
		finish();
	}

	/** Answers the invitation. */
	@Override
	public void onClick(View v) {
		// If the service is not running, no answer is sent, but the dialog still closes below.
		if (TalreraService.instance != null) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("jid", jid);
			// accept is true only for the accept button; any other clicked view counts as a
			// refusal.
			params.put("accept", v.getId() == R.id.btn_dialog_accept);
			TalreraService.instance.send("invitationController", "answer", params);
		}
		// RESULT_OK is used for both buttons; the answer itself travels in the params.
		closeDialog(RESULT_OK);
	}

	@Override
	protected void onDestroy() {
		// Paired with the registerReceiver in onCreate; skipping it would leak the receiver.
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
