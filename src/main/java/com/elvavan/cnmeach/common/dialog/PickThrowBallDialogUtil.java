package com.elvavan.cnmeach.common.dialog;

import com.elvavan.cnmeach.module.throwball.ThrowBallMapActivity;

/**
 * The dialog of a ball picked on the map screen, which answers through the screen's handler.
 */
public class PickThrowBallDialogUtil {
	final ThrowBallMapActivity activity;

	public PickThrowBallDialogUtil(ThrowBallMapActivity activity) {
		this.activity = activity;
	}
}
