/*
 * An activity with no behaviour of its own, holding three static flags: two countdown flags that
 * start true and a voice-playing flag that starts false.
 */
package com.elvavan.cnmeach.module.marry;

import com.elvavan.cnmeach.common.base.BaseActivity;

/**
 * The wedding hall. Its countdowns and the vow voice are shared state of the app.
 */
public class WeddingHallActivity extends BaseActivity {
	public static boolean isCdEnd = true;
	public static boolean isHeliCdEnd = true;
	public static boolean shiYanVoiceIsAudioPlay;
}
