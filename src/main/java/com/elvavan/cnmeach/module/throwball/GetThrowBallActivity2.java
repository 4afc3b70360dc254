/*
 * Runs one picked ball's screen in steps. onCreate reads the ball and the position from the intent
 * and requests the ball's detail. onResume opens the camera preview and starts autofocus, and when
 * the lens has opened, a BouncingBall moves the ball image within the preview's bounds. Detail
 * beans are only stored when they arrive and are shown on a tap through BallDisplayRunnable.
 * GetThrowBallHandler and the other helpers read and write the package-private fields, so those
 * fields are state shared with them.
 */
package com.elvavan.cnmeach.module.throwball;

import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.PickThrowBallDialogUtil;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.LogUtil;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.lib.media.MediaManager;
import com.talrera.lib.media.player.MusicPlayer;

import net.dalrira.SystemThrowBallBean;
import net.dalrira.UserThrowBallBean;
import net.util.RecommendRequests;

/**
 * The screen of a ball picked on the map (extras "ball", "latitude", "longitude"): the camera
 * shows where the user stands; once it has focused, the lens opens on the ball bouncing there. A
 * tap on the ball shows what it holds (its thrower with a picture or a voice, or a system prize)
 * and the actions: kick, like, throw away, take. kickX, kickY and address are where the last ball
 * kicked away went.
 */
public class GetThrowBallActivity2 extends TitleBarActivity implements CameraLens.LensAnimListener {
	/** The VIP that lets a user pick more balls, and its prop. */
	private static final String VIP_PRODUCT = "com.elvavan.cnmeachhd.vip2.pkg1";
	/**
	 * Static, so these values stay readable after this screen finishes.
	 */
	public static double kickX;
	public static double kickY;
	static String address;
	final String TAG = "GetThrowBallActivity2";
	/**
	 * Holds this activity, so every message it handles acts on this instance's fields and views.
	 */
	final Handler handler = new GetThrowBallHandler(this);
	View userInfoFrame;
	UserThrowBallBean currentUserBean;
	PickThrowBallDialogUtil pickDialogUtil;
	Ball ballBean;
	ImageView downloadedImage;
	ImageView zoomedImage;
	boolean focusing;
	boolean focused;
	boolean ballPicked;
	boolean emptyAward;
	int musicState;
	double currentLat;
	double currentLng;
	private ImageView ballView;
	private CameraLens lens;
	Camera camera;
	private BouncingBall bouncingBall;
	private MusicPlayer musicPlayer;
	private UserThrowBallBean userBall;
	private SystemThrowBallBean systemBall;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.get_throw_ball);
		setCenterTextViewMessage(R.string.throwball_title_text);
		setSlidingMenuConfig(SligConfig.NON);
		hideRightButton(true);
		ballBean = (Ball) getIntent().getSerializableExtra("ball");
		// A missing latitude or longitude extra reads as 0.
		currentLat = getIntent().getDoubleExtra("latitude", 0);
		currentLng = getIntent().getDoubleExtra("longitude", 0);
		userInfoFrame = findViewById(R.id.v_user_info_frame);
		downloadedImage = (ImageView) findViewById(R.id.iv_ball_picture);
		zoomedImage = (ImageView) findViewById(R.id.iv_ball_zoomed);
		ballView = (ImageView) findViewById(R.id.iv_bouncing_ball);
		lens = (CameraLens) findViewById(R.id.camera_lens);
		// Set before anything can open the lens, so both lens animation ends are reported to this
		// activity.
		lens.animListener = this;
		pickDialogUtil = new PickThrowBallDialogUtil(this);
		musicPlayer = MediaManager.createMusicPlayer(this, new ThrowBallMusicCallback(this));
		ballView.setOnClickListener(this);
		findViewById(R.id.btn_ball_buy).setOnClickListener(this);
		// Nothing comes back from this call; userBall or systemBall is filled only when an
		// onEventMainThread method receives a bean.
		RecommendRequests.requestBallDetail(App.myVcard.getIdFromJid(), ballBean.getBallid());
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// camera is assigned before the calls that can throw, so when preview setup fails,
			// onPause still releases the opened camera. The exception is only logged, and the
			// screen stays without a preview.
			camera = Camera.open();
			camera.setPreviewDisplay(((SurfaceView) findViewById(R.id.sv_camera)).getHolder());
			camera.startPreview();
			focusing = true;
			camera.autoFocus(new ThrowBallAutoFocusCallback(this));
		} catch (Exception e) {
			LogUtil.log(TAG + " camera: " + e);
		}
	}

	@Override
	protected void onPause() {
		// Releasing and clearing the camera here lets the next onResume open it afresh.
		if (camera != null) {
			camera.release();
			camera = null;
		}
		// bouncingBall stays null until the lens has opened once.
		if (bouncingBall != null) {
			bouncingBall.stop();
		}
		musicPlayer.stop();
		super.onPause();
	}

	/** The camera sees clearly: the lens opens on the ball. */
	void onFocusSuccess() {
		lens.open();
	}

	@Override
	public void cameraLensOpenAnimEnd() {
		ballView.setVisibility(View.VISIBLE);
		View screen = findViewById(R.id.sv_camera);
		// The bounds start at 0,0 and take the SurfaceView's current size, which is known by now
		// because the view has been laid out.
		bouncingBall = new BouncingBall(ballView, new Rect(0, 0, screen.getWidth(), screen.getHeight()));
		bouncingBall.start();
	}

	@Override
	public void cameraLensCloseAnimEnd() {
		finish();
	}

	/**
	 * EventBus 2 calls these by name on the main thread; they only keep the bean and leave display
	 * to a tap on the ball.
	 */
	public void onEventMainThread(UserThrowBallBean ball) {
		userBall = ball;
	}

	public void onEventMainThread(SystemThrowBallBean ball) {
		systemBall = ball;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// A tap before any bean has arrived does nothing. Both beans go to the runnable, which
		// runs from the frame's message queue.
		if (v.getId() == R.id.iv_bouncing_ball && (userBall != null || systemBall != null)) {
			userInfoFrame.post(new BallDisplayRunnable(this, userBall, systemBall));
		} else if (v.getId() == R.id.btn_ball_buy) {
			App.buyPrivilege(VIP_PRODUCT, "props", "", new BallBuyCallback(this, "VIP_VIP2"));
		}
	}

	/** Tells the map what became of the ball. */
	void sendBallBroadcast(String action) {
		// The receiver gets the same ball this screen was started with, under the extra "ball".
		sendBroadcast(new Intent(action).putExtra("ball", ballBean));
	}

	/** Shows what a user's ball holds: its picture, or its voice, which plays. */
	void showUserBall(UserThrowBallBean ball) {
		// Picture and voice are checked separately, so a ball with both starts both downloads. The
		// picture is saved under its own id, and the voice under App.getBareFileId of its address.
		if (!TextUtils.isEmpty(ball.getPicture())) {
			TalreraHttp.createHttp().download(App.getNetImgPath(ball.getPicture()), App.IMAGE_PATH, ball.getPicture(),
					true, false, new ImageDownloadListener(this));
		}
		if (!TextUtils.isEmpty(ball.getVoice())) {
			TalreraHttp.createHttp().download(ball.getVoice(), App.IMAGE_PATH, App.getBareFileId(ball.getVoice()), true,
					false, new ThrowBallDownloadListener(this));
		}
	}

	void onAudioDownloaded(String path) {
		// Plays through the player made in onCreate, the same player that onPause stops.
		musicPlayer.play(path);
	}
}
