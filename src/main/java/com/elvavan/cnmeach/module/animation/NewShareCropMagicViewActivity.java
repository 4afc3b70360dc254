package com.elvavan.cnmeach.module.animation;

import com.elvavan.cnmeach.common.base.BaseActivity;

/**
 * The screen that shares a magic effect. While it shows, instance is set, and the plaza holds
 * back its own animations.
 */
public class NewShareCropMagicViewActivity extends BaseActivity {
	public static NewShareCropMagicViewActivity instance;
}
