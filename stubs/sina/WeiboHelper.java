package sina;

import android.content.Intent;

/**
 * Stand-in for the Weibo SDK helper: no Weibo screen runs here, so it has no result to take.
 */
public class WeiboHelper {
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
