/*
 * Inherits the whole click from OpenVipClickListener: it dismisses the award and opens the VIP
 * centre.
 */
package com.elvavan.cnmeach.module.home;

/**
 * The "open VIP" text of the login award, which does what its button does.
 */
class OpenVipTextClickListener extends OpenVipClickListener {
	OpenVipTextClickListener(MainActivity activity) {
		super(activity);
	}
}
