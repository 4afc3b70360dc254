/*
 * Does its work in the constructor. When fromRegister is true, it stores three first-register tip
 * flags as true in the general preferences; otherwise it changes nothing.
 */
package com.elvavan.cnmeach.common.util;

import com.elvavan.cnmeach.module.home.MainActivity;

/**
 * What the home screen starts with: a user who has just registered gets the tips of the Me tab
 * and of the find tab (task, KTV, marriage, throw-ball).
 */
public class TabStartHelper {
	public TabStartHelper(MainActivity activity, boolean fromRegister) {
		if (fromRegister) {
			PreferenceUtils.saveBooleanVal(MyConstants.FIRST_REGISTER_USER_MY_TASK_TIP, true);
			PreferenceUtils.saveBooleanVal(MyConstants.FIRST_REGISTER_USER_MARRY_TIP, true);
			PreferenceUtils.saveBooleanVal(MyConstants.FIRST_REGISTER_USER_THROW_BALL_TIP, true);
		}
	}
}
