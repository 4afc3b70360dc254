/*
 * Key strings shared by the settings code. AppIconImageOptionUtil reads the two app-icon theme
 * keys, and TabStartHelper sets the first-register tip keys through PreferenceUtils.
 */
package com.elvavan.cnmeach.common.util;

/**
 * Keys of the stored settings.
 */
public class MyConstants {
	public static final String SAVE_APPICON_NO_TIME = "save_appicon_no_time";
	/**
	 * The theme stored under this key has a start and an end; the one under the NO_TIME key has
	 * none.
	 */
	public static final String SAVE_APPICON_HAVE_TIME = "save_appicon_have_time";
	public static final String NEWUSER_ISSHOW_RECEIVE_GOLD_GIFT_DIALOG = "_newuser_isshow_receive_gold_gift_dialog";
	public static final String NEWUSER_ISSHOW_RECEIVE_SILVER_GIFT_DIALOG = "_newuser_isshow_receive_silver_gift_dialog";
	public static final String FIRST_REGISTER_USER_MY_TASK_TIP = "first_register_user_my_task_tip";
	public static final String FIRST_REGISTER_USER_KTV_TIP = "first_register_user_ktv_tip";
	public static final String FIRST_REGISTER_USER_MARRY_TIP = "first_register_user_marry_tip";
	public static final String FIRST_REGISTER_USER_THROW_BALL_TIP = "first_register_user_throw_ball_tip";
}
