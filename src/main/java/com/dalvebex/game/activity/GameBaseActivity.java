/*
 * Base for the game screens: onCreate sets the subclass layout, joins both event buses and the
 * activity list, then runs initViews and initData in that order, and onDestroy undoes the
 * registrations. Server error codes arriving as IqEvent become toasts in onEvent, which subclasses
 * may extend by calling super first. It also sends an attend request when a player dialog reports
 * ATTEND, and hides the soft keyboard when a touch reaches the activity itself.
 */
package com.dalvebex.game.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dalvebex.game.R;
import com.dalvebex.game.application.AppConfig;
import com.dalvebex.game.entity.GameRoomUserEntity;
import com.dalvebex.game.entity.IqEvent;
import com.dalvebex.game.manager.ActivityController;
import com.dalvebex.game.manager.HttpManager;
import com.dalvebex.game.util.ToastUtil;
import com.dalvebex.game.view.GamerInfoDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class GameBaseActivity extends FragmentActivity implements GamerInfoDialog.OnClickAttendListener {
	public static final String FROM_KEY = "FROM_KEY";
	public View sharePopWindowView;
    public GameRoomUserEntity.GameRoomUser user;

    private String placeholderText = "";

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout is set before initViews so subclasses can look up their views there.
		setContentView(getLayoutId());
		// Registering before initData lets replies to requests sent there reach onEvent; onEvent
		// carries @Subscribe for this bus and also has the onEvent name that the older
		// de.greenrobot bus below looks for.
		EventBus.getDefault().register(this);
		de.greenrobot.event.EventBus.getDefault().register(this);
		ActivityController.getInstance().add(this);
		registerActivity(this);
		initViews();
		initData();
	}
    @Override
    public void onClickAttendBack(int code,Object obj){
        // Only the ATTEND code acts; obj must then be the target user's id as a String, or the
        // cast fails.
        if(code == GamerInfoDialog.ATTEND){
            String userId = (String)obj;
            HttpManager.attend(AppConfig.appuserId,userId,new GameBaseAttendCallback(this));
        }
    }

	protected void registerActivity(final Activity activity) {
		ActivityController.getInstance().add(activity);
	}

	protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    //关注信息
    public static final class GameConcern {
        public String jid;
    }
    public static final class GameConcernResponend {
        public String jid;
        public String code;
        public String version;
    }
    public static final class GameInvite {
        public String type;
        public String roomId;
        public String gameId;
    }
    public static final class GameInviteResponend {
        public String code;
    }
    public static final class GameMiniCard {
        public String jid;
    }




    /**
	 * 隐藏键盘
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent only sees touches that no child view consumed, so a down press on
		// empty space drops the keyboard from whichever view has focus.
		if(event.getAction() == MotionEvent.ACTION_DOWN)  
		{  
		    if(getCurrentFocus()!=null && getCurrentFocus().getWindowToken()!=null)  
		    {  
		        InputMethodManager manager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE); 
		        manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);  
		    }  
		}  
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both buses are unregistered to match onCreate; leaving either would keep this finished
		// activity receiving events.
		EventBus.getDefault().unregister(this);
		de.greenrobot.event.EventBus.getDefault().unregister(this);
		ActivityController.getInstance().remove(this);
	}

	/**
	 * Joins the scheme, the host and port from AppConfig, AUDIO_ADDR and link with no separator
	 * added, so link must fit how AUDIO_ADDR ends.
	 */
	protected String getAudioUrl(String link) {
		return "http://" + AppConfig.getQiniuIpAndPort() + AppConfig.AUDIO_ADDR
				+ link;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(IqEvent event) {
		// Codes are compared in turn and the first match shows its string resource; any other code
		// shows nothing.
		if (event.getCode() == IqEvent.system_error) {
			ToastUtil.show(this, R.string.system_error);
		} else if (event.getCode() == IqEvent.Action_with_no_auth) {
			ToastUtil.show(this, R.string.Action_with_no_auth);
		} else if (event.getCode() == IqEvent.No_Rooms) {
			ToastUtil.show(this, R.string.No_Rooms);
		} else if (event.getCode() == IqEvent.no_such_game) {
			ToastUtil.show(this, R.string.no_such_game);
		} else if (event.getCode() == IqEvent.no_such_user) {
			ToastUtil.show(this, R.string.no_such_user);
		} else if (event.getCode() == IqEvent.There_is_no_space_in_the_room) {
			ToastUtil.show(this, R.string.There_is_no_space_in_the_room);
		} else if (event.getCode() == IqEvent.Room_is_ready_can_not_enter) {
			ToastUtil.show(this, R.string.Room_is_ready_can_not_enter);
		} else if (event.getCode() == IqEvent.Can_not_adventure_repeat) {
			ToastUtil.show(this, R.string.Can_not_adventure_repeat);
		} else if (event.getCode() == IqEvent.App_user_purchase_failed) {
			ToastUtil.show(this, R.string.App_user_purchase_failed);
		} else if (event.getCode() == IqEvent.Can_not_enter_same_room) {
			ToastUtil.show(this, R.string.Can_not_enter_same_room);
		} else if (event.getCode() == IqEvent.some_one_already_asked) {
			ToastUtil.show(this, R.string.some_one_already_asked);
		}
	}
}
