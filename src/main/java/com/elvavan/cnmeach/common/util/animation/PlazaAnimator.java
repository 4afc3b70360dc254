/*
 * Static entry points that each turn one plaza event into either an announcement on the plaza
 * fragment held in MainActivity or a full-screen activity. Announcements go through show, which
 * needs the fragment to exist and be initialised. Full-screen effects go through playFullScreen,
 * which needs the fragment to be attached to an activity. When either cannot go ahead it calls
 * onFullScreenEnded at once, so a skipped event never leaves PlazaFragment.isAnimPlaying set and
 * stalls later events. The texts come from string resources formatted with a nick, a magic number
 * or an arrival title.
 */
package com.elvavan.cnmeach.common.util.animation;

import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.module.animation.AnimationActivity;
import com.elvavan.cnmeach.module.animation.NewAnimationActivity;
import com.elvavan.cnmeach.module.animation.NewShareCropMagicViewActivity;
import com.elvavan.cnmeach.module.home.MainActivity;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;
import com.elvavan.cnmeach.module.piazza.Tweet;

import net.dalrira.GetMissionAwardResult;
import net.dalrira.GoldEgg;

/**
 * The plaza's announcements. Each one shows over the plaza for a while, naming who it is about;
 * magic and a sworn brotherhood play full screen. When one ends, the plaza may play the next
 * (PlazaFragment.isAnimPlaying is cleared).
 */
public class PlazaAnimator {
	/** Tells the user what a reward gave. */
	public static void showAward(GetMissionAwardResult award) {
		// The notice passes the silver, then the glamour, from the result as the two format
		// arguments of string_award_got.
		ToastManager.getInstance().showNotice(App.instance.getString(R.string.string_award_got, award.getSeliver(),
				award.getGlamour()));
	}

	public static void playPrelude() {
		announce(R.string.announce_prelude, null);
	}

	public static void playRedPacket(GoldEgg egg) {
		announce(R.string.announce_red_packet, null);
	}

	public static void playGoldEgg(GoldEgg egg) {
		announce(R.string.announce_gold_egg, null);
	}

	public static void playMagic1() {
		playGif(1);
	}

	public static void playMagic7() {
		playGif(7);
	}

	public static void playMagic2(String avatar) {
		playMagicOn(2, avatar, null);
	}

	public static void playMagic3(String avatar) {
		playMagicOn(3, avatar, null);
	}

	public static void playMagic4(String avatar) {
		playMagicOn(4, avatar, null);
	}

	public static void playMagic5(String avatar, boolean male) {
		// The gender word goes where the other magic calls pass a nick, so it is appended after
		// the magic text.
		playMagicOn(5, avatar, App.instance.getString(male ? R.string.male : R.string.female));
	}

	public static void playMagic6(String avatar) {
		playMagicOn(6, avatar, null);
	}

	public static void playMagic10(String avatar, String nick) {
		playMagicOn(10, avatar, nick);
	}

	public static void playMagic11(String avatar, String nick) {
		playMagicOn(11, avatar, nick);
	}

	public static void playMagic12(String avatar) {
		playMagicOn(12, avatar, null);
	}

	public static void playMagic13(String avatar) {
		playMagicOn(13, avatar, null);
	}

	public static void playUfo(String fileId) {
		announce(R.string.announce_ufo, fileId);
	}

	public static void playSwornComplete() {
		// Unlike the other full-screen calls, this one sends no text or avatar extra.
		playFullScreen(new Intent(App.instance, NewAnimationActivity.class));
	}

	public static void playMerryChristmas() {
		announce(R.string.announce_christmas, null);
	}

	public static void playHappyNewYear() {
		announce(R.string.announce_new_year, null);
	}

	public static void playVipComing(String nick, String avatar) {
		// The arrival methods differ only in their index into the announce_arrivals array, from 0
		// here to 9 for the Qixi welcome.
		arrival(0, nick, avatar);
	}

	public static void playVipNumberOne(String nick, String avatar) {
		arrival(1, nick, avatar);
	}

	public static void playNewPeopleKing(String nick, String avatar) {
		arrival(2, nick, avatar);
	}

	public static void playRichPeopleKing(String nick, String avatar) {
		arrival(3, nick, avatar);
	}

	public static void playGoddessComing(String nick, String avatar) {
		arrival(4, nick, avatar);
	}

	public static void playMeiliKing(String nick, String avatar) {
		arrival(5, nick, avatar);
	}

	public static void playSuperMingren(String nick, String avatar) {
		arrival(6, nick, avatar);
	}

	public static void playZhizunMingren(String nick, String avatar) {
		arrival(7, nick, avatar);
	}

	public static void playPutongMingren(String nick, String avatar) {
		arrival(8, nick, avatar);
	}

	public static void playQixiWelcome(String nick, String avatar) {
		arrival(9, nick, avatar);
	}

	public static void playSuperPalace(String sendAvatar, String recvAvatar, String sendNick, String recvNick) {
		show(App.instance.getString(R.string.announce_palace, sendNick, recvNick), sendAvatar);
	}

	/**
	 * The label is shown as given, with no resource text around it.
	 */
	public static void playFuli(String label) {
		show(label, null);
	}

	public static void playFlyingMount(String nick, String avatar, boolean horse) {
		show(App.instance.getString(horse ? R.string.announce_mount_horse : R.string.announce_mount_pig, nick), avatar);
	}

	public static void playCar(Tweet tweet) {
		show(App.instance.getString(R.string.announce_car, tweet.getNick()), tweet.getAvatar());
	}

	public static void playCarUpgrade(Tweet tweet) {
		show(App.instance.getString(R.string.announce_car_upgrade, tweet.getNick()), tweet.getAvatar());
	}

	/** A full-screen announcement ended. */
	public static void onFullScreenEnded() {
		if (MainActivity.plazaFragment != null) {
			MainActivity.plazaFragment.isAnimPlaying = false;
		}
	}

	private static void arrival(int kind, String nick, String avatar) {
		// The array must hold at least ten titles, since kind runs from 0 to 9; a shorter array
		// throws ArrayIndexOutOfBoundsException.
		String title = App.instance.getResources().getStringArray(R.array.announce_arrivals)[kind];
		show(App.instance.getString(R.string.announce_arrival, title, nick), avatar);
	}

	private static void announce(int textRes, String picture) {
		show(App.instance.getString(textRes), picture);
	}

	private static void show(String text, String picture) {
		PlazaFragment plaza = MainActivity.plazaFragment;
		// A missing fragment and one that is not yet initialised both cause the announcement to be
		// skipped.
		if (plaza != null && plaza.isInited()) {
			plaza.showAnnouncement(text, picture);
		} else {
			// Clears the playing flag even though nothing ran, so the plaza can move on to its
			// next event.
			onFullScreenEnded();
		}
	}

	/** Magic with no one under it: its gif, full screen. */
	private static void playGif(int magic) {
		// Magic 7, for example, becomes the announce_magic text formatted with 7 and is sent as
		// the text extra.
		playFullScreen(new Intent(App.instance, AnimationActivity.class).putExtra("text",
				App.instance.getString(R.string.announce_magic, magic)));
	}

	/** Magic used on a user: their avatar under the effect, full screen, to share. */
	private static void playMagicOn(int magic, String avatar, String nick) {
		// With magic 10 and nick abc, the text is the formatted magic text, a space, then abc; a
		// null nick adds nothing.
		String text = App.instance.getString(R.string.announce_magic, magic) + (nick != null ? " " + nick : "");
		playFullScreen(new Intent(App.instance, NewShareCropMagicViewActivity.class).putExtra("avatar", avatar)
				.putExtra("text", text));
	}

	private static void playFullScreen(Intent intent) {
		PlazaFragment plaza = MainActivity.plazaFragment;
		// The fragment's activity starts the intent rather than App.instance, so no new-task flag
		// is needed.
		if (plaza != null && plaza.getActivity() != null) {
			plaza.getActivity().startActivity(intent);
		} else {
			onFullScreenEnded();
		}
	}
}
