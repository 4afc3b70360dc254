package com.elvavan.cnmeach.common.util.animation;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastManager;

import net.dalrira.GetMissionAwardResult;

/**
 * The plaza's announcements.
 */
public class PlazaAnimator {
	/** Tells the user what a reward gave. */
	public static void showAward(GetMissionAwardResult award) {
		ToastManager.getInstance().showNotice(App.instance.getString(R.string.string_award_got, award.getSeliver(),
				award.getGlamour()));
	}
}
