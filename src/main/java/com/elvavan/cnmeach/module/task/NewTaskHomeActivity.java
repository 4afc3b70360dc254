/*
 * Asks taskController for the task menu on create, then rebuilds every row each time onGetTaskMenu
 * delivers the four menus. Rows come in a fixed order (day-first, task, daily movie, period) and
 * each takes its title from the task_menus array at the same index. A menu with status 1 shows as
 * done and takes no taps; any other status makes a tap store the task id in App.mTaskingId, post a
 * DoTaskGotoUtil with the menu's goto type, and close this screen.
 */
package com.elvavan.cnmeach.module.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.caltenor.view.tableview.ALTaskListItem;
import com.caltenor.view.tableview.GradeItem;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.module.account.AccountManager;

import de.greenrobot.event.EventBus;

import net.dalrira.TaskMenuInfo;
import net.util.TalreraService;

/**
 * My tasks: my level, then a row for each menu of tasks that the server's task menu gives, with
 * what is left to receive and whether it is done. A tap on a menu still to do makes its task the
 * one a share reports, and goes where the task is done.
 */
public class NewTaskHomeActivity extends TitleBarActivity {
	private ViewGroup rows;

	public static void start(Context context) {
		context.startActivity(new Intent(context, NewTaskHomeActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.task_home);
		setCenterTextViewMessage(R.string.my_tasks);
		setSlidingMenuConfig(SligConfig.NON);
		hideRightButton(true);
		rows = (ViewGroup) findViewById(R.id.ll_task_rows);
		if (TalreraService.instance != null) {
			// Without the service nothing is asked for, and the screen stays empty but for its
			// title.
			TalreraService.instance.send("taskController", "menu", null);
		}
	}

	@Override
	public void onGetTaskMenu(TaskMenuInfo dayFirst, TaskMenuInfo taskMenuInfo, TaskMenuInfo dailyMovie,
			TaskMenuInfo period, int curGameType) {
		// Cleared first, so a second delivery replaces the rows instead of adding to them.
		rows.removeAllViews();
		GradeItem grade = new GradeItem(this);
		grade.mini_title.setText(R.string.task_level);
		// The level is read afresh from loadNewMyInfo on each delivery and shown as, for example,
		// "LV12".
		grade.level_num.setText("LV" + AccountManager.loadNewMyInfo().getLevel());
		rows.addView(grade);
		// task_menus needs at least four entries, or titles[i] throws
		// ArrayIndexOutOfBoundsException.
		String[] titles = getResources().getStringArray(R.array.task_menus);
		// None of the four may be null, since each is dereferenced in the loop.
		TaskMenuInfo[] menus = { dayFirst, taskMenuInfo, dailyMovie, period };
		for (int i = 0; i < menus.length; i++) {
			ALTaskListItem row = new ALTaskListItem(this);
			row.setTitle(titles[i]);
			row.setItemCount(menus[i].getReceive());
			// Only status 1 counts as done; 0 or any other value leaves the menu to do.
			if (menus[i].getStatus() == 1) {
				row.setAlreadyTxt(getString(R.string.task_done));
			} else {
				row.setNoTxt(getString(R.string.task_todo));
				// Copied to a final local so that each listener keeps its own row's menu.
				final TaskMenuInfo menu = menus[i];
				row.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Stored before the event is posted, so whatever handles the event already
						// sees the new id.
						App.mTaskingId = menu.getTaskId();
						EventBus.getDefault().post(new DoTaskGotoUtil(menu.getGotoType()));
						finish();
					}
				});
			}
			rows.addView(row);
		}
	}
}
