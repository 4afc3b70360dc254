package tencent;

import android.content.Intent;

/**
 * Stand-in for the QQ SDK: no QQ authorization screen runs here, so it has no result to take.
 */
public class ITencent {
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
