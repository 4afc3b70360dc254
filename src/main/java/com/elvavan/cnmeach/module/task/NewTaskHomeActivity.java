package com.elvavan.cnmeach.module.task;

import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.PlainScreenActivity;

/**
 * My tasks.
 */
public class NewTaskHomeActivity extends PlainScreenActivity {
	public static void start(Context context) {
		context.startActivity(new Intent(context, NewTaskHomeActivity.class));
	}

	@Override
	protected int titleRes() {
		return R.string.my_tasks;
	}
}
