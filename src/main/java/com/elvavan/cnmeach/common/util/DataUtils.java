/*
 * Static helpers that each take a view and a user's values and set the view's text, colour, image,
 * visibility or animation directly; none keeps state between calls. Only parseHomeEffects reads
 * data: it looks the prop up in the app database and maps the prop's level to an AnimationType.
 */
package com.elvavan.cnmeach.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.animation.AnimationUtils;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import net.dalrira.Prop;

/**
 * How the app shows a user: the nick in the colour of a VIP or a famous user, the VIP badge, the
 * hall-of-fame frame and the verification mark.
 */
public class DataUtils {
	public static void setNick(TextView view, String nick, int viplevel, int famouslevel) {
		view.setText(nick);
		// VIP status wins over fame: viplevel 1 with famouslevel 2 gives the VIP colour, and both
		// at zero or below give the normal colour.
		int color = viplevel > 0 ? R.color.nick_vip : famouslevel > 0 ? R.color.nick_famous : R.color.nick_normal;
		view.setTextColor(view.getResources().getColor(color));
	}

	/** Shows the badge of a VIP; a user who is none gets no badge, its place kept or not. */
	public static void setVip(int viplevel, ImageView view, boolean keepPlace) {
		if (viplevel > 0) {
			view.setImageResource(R.drawable.vip_icon);
			view.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the badge's space in the layout so neighbouring views do not shift;
			// GONE removes that space.
			view.setVisibility(keepPlace ? View.INVISIBLE : View.GONE);
		}
	}

	/** The frame of a user in the hall of fame, by the file id of its picture. */
	public static void setZhaoziImg(NetworkedCacheableImageView view, String border) {
		if (TextUtils.isEmpty(border)) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
			view.loadImage(border);
		}
	}

	public static void setHeadVerificationNew(int vauthed, ImageView view) {
		// Only the value 1 counts as verified; 0, 2 or any other value shows the off mark.
		view.setImageResource(vauthed == 1 ? R.drawable.vauth_on : R.drawable.vauth_off);
	}

	/** Makes the new-message hint blink. */
	public static void setNewMessageHintAnim(Context context, ImageView view) {
		view.setVisibility(View.VISIBLE);
		// Fades from full opacity to 0.2 and back. With REVERSE, 5 repeats after the first run
		// make six 400 ms legs, about 2.4 s in all, ending back at full opacity.
		AlphaAnimation blink = new AlphaAnimation(1f, 0.2f);
		blink.setDuration(400);
		blink.setRepeatMode(Animation.REVERSE);
		blink.setRepeatCount(5);
		view.startAnimation(blink);
	}

	/** The home page effect of a HOMEPAGE prop, by its level (1 to 3); NONE for another prop. */
	public static AnimationUtils.AnimationType parseHomeEffects(String prop) {
		Prop homePage = App.dbUtil.getPropByProp(prop);
		AnimationUtils.AnimationType[] types = AnimationUtils.AnimationType.values();
		if (homePage == null || !"HOMEPAGE".equals(homePage.getPropType()) || homePage.getPropLevel() < 1
				|| homePage.getPropLevel() >= types.length) {
			return AnimationUtils.AnimationType.NONE;
		}
		return types[homePage.getPropLevel()];
	}
}
