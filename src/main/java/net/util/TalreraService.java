package net.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.elvavan.cnmeach.module.piazza.Tweet;

import java.util.ArrayList;

import net.dalrira.Organization;

/**
 * The background IM service: it keeps the connection to the IM server, sends the screens'
 * requests and hands the replies back to them.
 */
public class TalreraService extends Service {
	public static TalreraService instance;
	/** Where the plaza of a viewed organization stands: the last post id and the kind of request. */
	public static int view_org_lastid = -1;
	public static int view_org_reqtype;
	/** The unread posts of the viewed organization, by whom they came from. */
	public static int VIEW_ORG_PLAZA_OTHER_ANDME;
	public static int VIEW_ORG_PLAZA_OTHER_SYSTEM;
	public static int VIEW_ORG_PLAZA_OTHER_USER;
	public static Tweet view_org_systemTopTweet;
	public static Tweet view_org_userTopTweet;
	/** Posts of the viewed organization that came in and are not shown yet. */
	private static final ArrayList<Tweet> remainTweetsForViewOrg = new ArrayList<Tweet>();

	public Organization myOrganization;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	@Override
	public void onDestroy() {
		instance = null;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public static void clearAllRemainTweetForViewOrg() {
		synchronized (remainTweetsForViewOrg) {
			remainTweetsForViewOrg.clear();
		}
	}
}
