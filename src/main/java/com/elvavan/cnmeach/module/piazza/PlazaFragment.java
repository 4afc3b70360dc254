package com.elvavan.cnmeach.module.piazza;

import android.media.MediaPlayer;
import android.support.v4.app.Fragment;

import net.dalrira.Organization;

/**
 * The plaza tab: the posts of everyone, or of the organization viewed (viewOrg), with the voice
 * of a post played by a player shared by the whole app.
 */
public class PlazaFragment extends Fragment {
	/** 0 the plaza, 1 and 2 an organization's posts. */
	public static int SHOW_TYPE;
	public static Organization viewOrg;
	public static String viewOrgId;
	/** The voice playing, or null. */
	public static String audioUrl;
	private static MediaPlayer audioPlayer;

	public static void stopPlazaAudioPlay() {
		if (audioPlayer != null && audioPlayer.isPlaying()) {
			audioPlayer.stop();
		}
	}

	/** Lets go of the player and forgets what it played. */
	public static void clearAudioEnv() {
		if (audioPlayer != null) {
			audioPlayer.release();
			audioPlayer = null;
		}
		audioUrl = null;
	}
}
