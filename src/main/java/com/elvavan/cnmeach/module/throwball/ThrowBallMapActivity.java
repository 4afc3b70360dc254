/*
 * Shows a Baidu map on which the user throws balls to nearby points and picks or kicks balls
 * placed by others. onCreate binds views, configures the map and starts a LocationClient whose
 * MapLocationListener writes each fix into the map's location layer. Server data arrives through
 * the onEventMainThread overloads: HydrangeaPool brings system balls, banners and prices, MyBall
 * the user's own balls, FlingEvent a throw gesture and ThrowBean the throw result. The type field,
 * set in toggle, picks a flat PREVIEW map or one of two tilted detail modes, and mode changes
 * redraw markers from ballPool, myBall and iconCache. Pick and kick replies reach
 * handleGetThrowBall and handleThrowAwayBall, which edit ballPool using selectedBall and
 * isGetBall.
 */
package com.elvavan.cnmeach.module.throwball;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltenor.view.image.RoundedDrawable;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.AnimGuidePage;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.ConfirmDialogUtil;
import com.elvavan.cnmeach.common.dialog.PickThrowBallDialogUtil;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.util.DateRecordsManager;
import com.elvavan.cnmeach.common.util.InnerGotoManager;
import com.elvavan.cnmeach.common.util.LocationHelper;
import com.elvavan.cnmeach.common.util.LogUtil;
import com.elvavan.cnmeach.common.util.MyConstants;
import com.elvavan.cnmeach.common.util.PreferenceUtils;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.alutils.iapjumper.ALIapJumpUtils;
import com.elvavan.cnmeach.common.util.animation.AnimationUtils;
import com.elvavan.cnmeach.common.util.image.ActivityManager;
import com.elvavan.cnmeach.common.view.BabushkaText;
import com.elvavan.cnmeach.common.view.BubbleView;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.account.AccountManager;
import com.elvavan.cnmeach.module.chat.ChatMain;
import com.talrera.lib.http.TalreraHttp;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.orhanobut.logger.Logger;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Semaphore;

import net.dalrira.DateRecords;
import net.dalrira.Prop;
import net.dalrira.SystemThrowBallBean;
import net.dalrira.UserThrowBallBean;
import net.util.ALXmppEvent;
import net.util.RecommendRequests;

/**
 * Holds all map, marker and dialog state for the screen; helper listeners and tasks receive this
 * instance and reach back into its package-visible fields and methods.
 */
public class ThrowBallMapActivity extends TitleBarActivity {
    MapView mapView;
    BaiduMap baiduMap;

    private Button requestLocButton;
    private Button myBallButton;
    public boolean isRefresh = false;

    NetworkedCacheableImageView eventImage1;
    NetworkedCacheableImageView eventImage2;
    NetworkedCacheableImageView eventImage3;

    /**
     * Computed once when the class is loaded, so it points at whatever external storage directory
     * existed at that moment.
     */
    public static String shareImagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/throwball.png";

    HydrangeaPool ballPool;
    private Button throwButton;
    private Button myThrowButton;
    FocusedTextView notifyTextView;
    ImageView animBallView;
    BubbleView bubbleView;
    NetworkedCacheableImageView headImage1;
    NetworkedCacheableImageView headImage2;
    ImageView pickAnimImage;
    /**
     * Static, so it survives across instances; onCreate resets it. True means the pending pick
     * targets a system ball, and the pick and kick handlers use it to choose between
     * ballPool.systemBalls and ballPool.userBalls.
     */
    public static boolean isGetBall = false;
    String ballAddress;
    double throwX;
    double throwY;
    public static final int KICK_BALL = 101;
    public static final int LIKE_BALL = 102;
    public static final int THROW_AWAY_BALL = 103;
    public static final int GET_BALL = 104;
    public static final int BUYVIP_SUCCESS = 105;
    public static final int BUYVIP_FAIL = 106;
    public static final int DATAINFO_DIALOG_DIMISS = 107;
    LocationClient locationClient;
    LocationHelper locationHelper;

    BitmapDescriptor hydrangeaIcon = BitmapDescriptorFactory.fromResource(R.drawable.hydrangea_floated1);
    public MapLocationListener myListener = new MapLocationListener();
    Bitmap headBitmap;
    /**
     * Gates the one-time work in MapLocationListener: starting locationHelper and reporting the
     * first usable position to the server.
     */
    boolean firstLocate = true;

    LatLng lastLatLng;
    public static final double DistanceToLatLon = 0.0007;
    GestureThrowLayout gestureLayout;
    private TextView freeNumText;
    private TextView freeNumText3d;
    Ball currentBall;
    private ImageView xuliImage;
    private FocusedTextView marqueeTextView;
    /**
     * Current screen mode, one of PREVIEW, THROWDETAILS or PICKDETAILS; it decides the map zoom
     * and tilt in updateMapStatus and whether pool markers are drawn when a pool arrives.
     */
    public int type = 0;
    public static final int PREVIEW = 0;
    public static final int THROWDETAILS = 1;
    public static final int PICKDETAILS = 2;
    private TextView ballNumText;
    private ImageView unreadTipImage;
    float anchorOffset = 0;
    public boolean isAnim = false;
    private View myThrowLayout;
    private View backView;
    /**
     * Cleared after a successful pick in handleGetThrowBall.
     */
    boolean pickPending = false;
    boolean mapReady = true;
    private PickThrowBallDialogUtil pickDialogUtil;
    /**
     * Set when entering PICKDETAILS, which clears the map; the next switch to PREVIEW uses it to
     * redraw the user's own balls once and then clears it.
     */
    private boolean pendingMyBallRefresh = false;
    /**
     * Registered in onCreate for the ball actions listed in registerBallReceiver and unregistered
     * in onDestroy.
     */
    private BroadcastReceiver ballReceiver = new BallUpdateReceiver(this);
    LatLng throwLatLng;
    /**
     * Marker icons keyed by ball fileid. addBallMarker and addUserBallMarker draw straight from it
     * on a hit; a miss starts a download instead of drawing at once.
     */
    Map<String, BitmapDescriptor> iconCache = new HashMap<>();
    MyBall myBall;
    public boolean isClickThrow = false;
    /**
     * Reset to 0 each time a new pool arrives.
     */
    int ballIndex = 0;
    Handler handler = new ThrowBallHandler(this);
    boolean isBusy = false;
    Ball selectedBall;
    Marker selectedMarker;
    /**
     * Static like isGetBall, so onCreate nulls both beans to drop values left by an earlier
     * instance.
     */
    public static UserThrowBallBean currentUserBean = null;
    public static SystemThrowBallBean currentSystemBallBean = null;

    public final String ISMYBALL = "ismyball";
    /**
     * Has a single permit, which onCreate takes; any other acquire on it blocks until a release.
     */
    final Semaphore loadSemaphore = new Semaphore(1);

    ALIapJumpUtils iapJumpUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.throw_ball_map_activity);
        setCenterTextViewMessage(R.string.throwball_title_text);
        currentUserBean = null;
        currentSystemBallBean = null;
        isGetBall = false;
        try {
            // Takes the only permit of loadSemaphore at creation; an interrupt is logged and
            // creation continues without the permit.
            loadSemaphore.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        showTitleBar();
        showLoadingProgress();
        rightUseImageButton(true);
        showRightButton(getString(R.string.mythrowball_rank_text));
        setRightButtonClickListener(new RankClickListener(this));
        setSlidingMenuConfig(SligConfig.NON);
        enableSldFinish(false);
        leftUseImageButton(false);
        bindViews();
        initPreferences();
        initMap();
        bindListeners();
        registerBallReceiver();
        initLocationHelper();
        RecommendRequests.reportStatus(App.myVcard.getIdFromJid(), "false");
        iapJumpUtils = new ALIapJumpUtils(this);
        // Posted on backView so ShowGuidePagesTask runs from the view's message queue after
        // onCreate returns rather than during it.
        backView.post(new ShowGuidePagesTask(this));
    }


    public void hideHeadView() {
        bubbleView.setVisibility(View.INVISIBLE);
        headImage1.setVisibility(View.INVISIBLE);
        headImage2.setVisibility(View.INVISIBLE);
    }

    public void showHeadView() {
        bubbleView.setVisibility(View.VISIBLE);
        headImage1.setVisibility(View.VISIBLE);
        headImage2.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void registerBallReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.elvavan.cnmeach.NEW_BALL_ACTION");
        filter.addAction("aciton_ball_handler_message");
        filter.addAction("aciton_remove_user_ball");
        filter.addAction("aciton_remove_system_ball");
        filter.addAction("aciton_add_user_ball");
        filter.addAction("aciton_add_system_ball");
        registerReceiver(ballReceiver, filter);
    }

    /**
     * Shows the unread dot when the stored read count parses above zero, e.g. "2"; "0" hides it. A
     * stored value that is not an integer makes Integer.parseInt throw. The number label is hidden
     * in both branches.
     */
    final void updateUnreadTip() {
        String readed = App.settings.getString("throw_ball_new_read_num", "0");
        App.settings.getString("throw_ball_new_receive_num", "0");
        if (Integer.parseInt(readed) > 0) {
            unreadTipImage.setVisibility(View.VISIBLE);
            ballNumText.setVisibility(View.GONE);
        } else {
            ballNumText.setVisibility(View.GONE);
            unreadTipImage.setVisibility(View.GONE);
        }
    }

    private void initLocationHelper() {
        locationHelper = new LocationHelper(getApplicationContext());
    }

    private void initPreferences() {
        // Needs unreadTipImage and ballNumText, so it runs after bindViews.
        updateUnreadTip();
        PreferenceUtils.saveBooleanVal("isShowFirstInBallTip", false);
        PreferenceUtils.saveBooleanVal(MyConstants.FIRST_REGISTER_USER_THROW_BALL_TIP, false);
    }

    private void initMap() {
        baiduMap = mapView.getMap();
        // Moves the compass to an off-screen point and also disables it, so no compass is drawn.
        baiduMap.setCompassPosition(new Point(-1, -1));
        baiduMap.getUiSettings().setCompassEnabled(false);
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.setOnMapLoadedCallback(new MapLoadedCallback(this));
        initMyLocationConfig();
        RefreshClickListener refreshClickListener = new RefreshClickListener(this);
        requestLocButton.setOnClickListener(refreshClickListener);
        // The client delivers fixes to myListener once started; bd09ll asks for coordinates in the
        // Baidu map's own system, so they can be applied to the map without conversion.
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setNeedDeviceDirect(true);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        // Must match the map's coordinate system, or markers and the location dot would be offset
        // from each other.
        option.setCoorType("bd09ll");
        locationClient.setLocOption(option);
        locationClient.start();
    }

    private void initMyLocationConfig() {
        MyLocationConfiguration.LocationMode locationMode = MyLocationConfiguration.LocationMode.NORMAL;
        BitmapDescriptor avatarIcon = BitmapDescriptorFactory.fromResource(R.drawable.xiuqiu_icon_touxiang);
        // NORMAL mode leaves the camera where it is, so recentring is done by hand in
        // updateMapStatus and toggle; true turns on the direction arrow on the custom avatar icon.
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, avatarIcon));
    }

    /**
     * Zoom 17 with no tilt in PREVIEW, otherwise zoom 18 tilted -35, matching toggle. Only called
     * right after setMyLocationData, so getLocationData has a value.
     */
    private void updateMapStatus() {
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(new LatLng(baiduMap.getLocationData().latitude, baiduMap.getLocationData().longitude))
                .zoom(type == PREVIEW ? 17.0f : 18.0f).overlook(type == PREVIEW ? 0 : -35);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * myBallButton and myThrowButton are bound to the same view id, as are marqueeTextView and
     * notifyTextView, so each pair refers to one widget.
     */
    private void bindViews() {
        freeNumText = (TextView) findViewById(R.id.tv_free_num);
        freeNumText3d = (TextView) findViewById(R.id.tv_free_num_3d);
        myBallButton = (Button) findViewById(R.id.btn_mythrowball);
        gestureLayout = (GestureThrowLayout) findViewById(R.id.gtl_throw);
        bubbleView = (BubbleView) findViewById(R.id.bv_xing);
        headImage1 = (NetworkedCacheableImageView) findViewById(R.id.head1);
        headImage2 = (NetworkedCacheableImageView) findViewById(R.id.head2);
        marqueeTextView = (FocusedTextView) findViewById(R.id.tv_marquee);
        xuliImage = (ImageView) findViewById(R.id.iv_xuli);
        animBallView = (ImageView) findViewById(R.id.animBallView);
        throwButton = (Button) findViewById(R.id.btn_throw);
        myThrowButton = (Button) findViewById(R.id.btn_mythrowball);
        mapView = (MapView) findViewById(R.id.bmapView);
        requestLocButton = (Button) findViewById(R.id.requestLocButton);
        notifyTextView = (FocusedTextView) findViewById(R.id.tv_marquee);
        ballNumText = (TextView) findViewById(R.id.tv_ball_num);
        unreadTipImage = (ImageView) findViewById(R.id.iv_ball_new_unread_tip);
        myThrowLayout = findViewById(R.id.rl_mythrowball);
        backView = findViewById(R.id.iv_back);
        eventImage1 = (NetworkedCacheableImageView) findViewById(R.id.nci_events1);
        eventImage2 = (NetworkedCacheableImageView) findViewById(R.id.nci_events2);
        eventImage3 = (NetworkedCacheableImageView) findViewById(R.id.nci_events3);
        findViewById(R.id.reload).setOnClickListener(new RestartClickListener(this));
        pickAnimImage = (ImageView) findViewById(R.id.anim_pickthrowball);
        pickDialogUtil = new PickThrowBallDialogUtil(this);
    }

    @Override
    public void finish() {
        super.finish();
        onActivityFinished();
        overridePendingTransition(0, 0);
    }

    /**
     * The throw button gets two listeners in turn; the last setOnClickListener wins, so throw taps
     * go to ThrowClickListener, not onClick. The my-ball button still goes to onClick.
     */
    private void bindListeners() {
        throwButton.setOnClickListener(this);
        backView.setOnClickListener(new ReloadClickListener(this));
        myThrowButton.setOnClickListener(this);
        baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));
        throwButton.setOnClickListener(new ThrowClickListener(this));
    }

    /**
     * Replaces any open info window with one for this ball. Both text views are reset and rebuilt
     * from three and two pieces, with receive_num in red and ball_addr in blue. The y offset is
     * minus half the icon height because markers are anchored at their centre, so the window
     * appears above the ball rather than over it.
     */
    void showBallInfoWindow(Marker marker, Ball ball) {
        baiduMap.hideInfoWindow();
        View infoWindowView = View.inflate(this, R.layout.pop_my_ball, null);
        BabushkaText infoTextView = (BabushkaText) infoWindowView.findViewById(R.id.bt_around);
        infoTextView.reset();
        BabushkaText.Piece normalItem = new BabushkaText.Piece.Builder("附近超过").textColor(Color.parseColor("#303030")).build();
        infoTextView.addPiece(normalItem);
        BabushkaText.Piece boldItem = new BabushkaText.Piece.Builder(ball.receive_num).textColor(Color.parseColor("#ff0000")).build();
        infoTextView.addPiece(boldItem);
        BabushkaText.Piece normalItem1 = new BabushkaText.Piece.Builder("人能捡到").textColor(Color.parseColor("#303030")).build();
        infoTextView.addPiece(normalItem1);
        infoTextView.display();

        BabushkaText addressTextView = (BabushkaText) infoWindowView.findViewById(R.id.tv_address);
        addressTextView.reset();
        BabushkaText.Piece normalItem2 = new BabushkaText.Piece.Builder("我在").textColor(Color.parseColor("#303030")).build();
        addressTextView.addPiece(normalItem2);
        BabushkaText.Piece boldItem2 = new BabushkaText.Piece.Builder(ball.ball_addr).textColor(Color.parseColor("#0025FF")).build();
        addressTextView.addPiece(boldItem2);
        addressTextView.display();

        // InfoWindowClickListener is given the ball so a tap on the window can act on that ball.
        InfoWindow infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(infoWindowView), marker.getPosition(), -marker.getIcon().getBitmap().getHeight() / 2, new InfoWindowClickListener(this, ball));
        baiduMap.showInfoWindow(infoWindow);
    }

    /**
     * super.onDestroy runs first. mapView is nulled after its own onDestroy so
     * MapLocationListener can detect teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location delivery stops before the map is torn down; any fix still in flight is dropped
        // by MapLocationListener once mapView is null.
        locationClient.stop();
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
        locationHelper.stop();
        if (ballReceiver != null) {
            unregisterReceiver(ballReceiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.nci_events1:
            case R.id.nci_events2:
            case R.id.nci_events3:
                InnerGotoManager.getInstance().gotoInner(this, iapJumpUtils.getJumpHandler(), ballPool.events.url, "app", false);
                break;
            case R.id.btn_mythrowball:
                Intent intent = new Intent(ThrowBallMapActivity.this, MyThrowBallActivity.class);
                // The share URL is built from the current location layer and areaName at the
                // moment of the tap.
                intent.putExtra("shareUrl", buildShareUrl());
                startMyActivity(intent);
                break;
        }
    }

    /**
     * Applies a fresh pool on the main thread. A pending refresh clears the map first. All banners
     * are hidden and HideEventRunnable is scheduled 5 s later; then the banner whose position is
     * "1", "2" or "3" is shown, and any other position shows none. Pool markers are drawn only in
     * PREVIEW; in a detail mode they wait for toggle back to PREVIEW, which calls
     * addPoolMarkers(ballPool).
     */
    public void onEventMainThread(HydrangeaPool pool) {
        dismissLoadingProgress();
        if (isRefresh) {
            isRefresh = false;
            baiduMap.clear();
        }
        eventImage1.postDelayed(new HideEventRunnable(this), 5 * 1000);
        eventImage1.setVisibility(View.GONE);
        eventImage2.setVisibility(View.GONE);
        eventImage3.setVisibility(View.GONE);
        if (pool.events != null) {
            if (pool.events.position.equals("1")) {
                eventImage1.setVisibility(View.VISIBLE);
                eventImage1.loadImage(pool.events.fileid);
            } else if (pool.events.position.equals("2")) {
                eventImage2.setVisibility(View.VISIBLE);
                eventImage2.loadImage(pool.events.fileid);
            } else if (pool.events.position.equals("3")) {
                eventImage3.setVisibility(View.VISIBLE);
                eventImage3.loadImage(pool.events.fileid);
            }
            eventImage1.setOnClickListener(this);
            eventImage2.setOnClickListener(this);
            eventImage3.setOnClickListener(this);
        }
        // ballPool is replaced here, so later throws, picks and banner clicks use the latest
        // server data.
        ballIndex = 0;
        ballPool = pool;
        ArrayList<Ball> lastBalls = pool.lastBalls;
        StringBuffer stringBuffer = new StringBuffer();
        // Joins one sentence per recent pick into a single marquee string; no lastBalls gives an
        // empty text.
        for (Ball ball : lastBalls) {
            stringBuffer.append(ball.receive_nick + "在" + ball.receive_addr + "捡到了" + ball.throw_nick + "的球，开启了他们奇缘的第一页    ");
        }
        notifyTextView.setText(stringBuffer.toString());
        showMarqueeBalls(lastBalls);
        // With no free throws left the label shows the paid price, e.g. price "10" and moneyType
        // "gold" give "10金币／次"; otherwise the free count, e.g. "免费／3次" for freeBallNum "3".
        if (pool.freeBallNum.equals("0")) {
            freeNumText.setText(pool.price + getPriceText(pool) + "／次");
            freeNumText3d.setText(pool.price + getPriceText(pool) + "／次");
        } else {
            freeNumText.setText("免费／" + pool.freeBallNum + "次");
            freeNumText3d.setText("免费／" + pool.freeBallNum + "次");
        }
        if (!isInMapMode()) {
            addPoolMarkers(pool);
        }
    }

    /**
     * True in either detail mode, THROWDETAILS or PICKDETAILS, and false only in PREVIEW.
     */
    final boolean isInMapMode() {
        return type == PICKDETAILS || type == THROWDETAILS;
    }

    /**
     * Does nothing unless the pool and both of its ball lists exist, e.g. when toggle reaches
     * PREVIEW before any pool has arrived. Only system balls get markers here; the pool is then
     * handed to FitMapBoundsTask on a new background thread.
     */
    void addPoolMarkers(HydrangeaPool pool) {
        if (pool == null || pool.systemBalls == null) {
            return;
        }
        if (pool.userBalls == null) {
            return;
        }

        for (Ball ball : pool.systemBalls) {
            addBallMarker(ball);
        }

        Thread thread = new Thread(new FitMapBoundsTask(this, pool));
        thread.start();
    }

    /**
     * A cache hit adds a centred, non-perspective marker at the ball's position and stores the
     * ball under "ball" in the marker's extra info, where the marker click listener can read it.
     * lat and lng are strings, so a non-numeric value makes Double.parseDouble throw. A miss
     * downloads the icon into a "ball" folder on external storage, named by fileid, and
     * BallMarkerDownloadListener receives the ball.
     */
    void addBallMarker(Ball ball) {
        if (iconCache.containsKey(ball.fileid)) {
            BitmapDescriptor hydrangeaIcon = iconCache.get(ball.fileid);
            MarkerOptions markerOption = new MarkerOptions().position(new LatLng(Double.parseDouble(ball.lat), Double.parseDouble(ball.lng))).icon(hydrangeaIcon).anchor(0.5f, 0.5f).perspective(false);
            Bundle bundle = new Bundle();
            bundle.putSerializable("ball", ball);
            markerOption.extraInfo(bundle);
            Marker marker = (Marker) baiduMap.addOverlay(markerOption);
            marker.setPerspective(false);
        } else {
            TalreraHttp.createHttp().download(App.getNetImgPath(ball.fileid), Environment.getExternalStorageDirectory().getAbsolutePath() + "/ball", ball.fileid, true, false, new BallMarkerDownloadListener(this, ball));
        }

    }


    @NonNull
    private String getPriceText(HydrangeaPool pool) {
        // Any moneyType other than "gold" is labelled as silver.
        return pool.moneyType.equals("gold") ? "金币" : "银币";
    }

    boolean isLocating = true;

    private void showMarqueeBalls(ArrayList<Ball> balls) {
        // Posted on notifyTextView so ShowBallAvatarsTask runs after the marquee text set just
        // before it.
        notifyTextView.post(new ShowBallAvatarsTask(this, balls));
    }

    /**
     * Reads the location layer, so it needs a location to have been set; MapLocationListener sets
     * one on every fix.
     */
    final void switchToPreview() {
        toggle(PREVIEW, baiduMap.getLocationData().latitude, baiduMap.getLocationData().longitude);
    }


    /**
     * Each case records the new mode before redrawing. PREVIEW shows a flat map at zoom 17 with
     * gestures and controls on; both detail modes show zoom 18 tilted by -35 with gestures off and
     * the title bar hidden. THROWDETAILS shows the gesture layer for throwing, PICKDETAILS hides
     * and disables it. An unknown type only hides the info window.
     */
    public void toggle(int type, double latitude, double longitude) {
        baiduMap.hideInfoWindow();
        switch (type) {
            case PREVIEW:
                this.type = PREVIEW;
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(new LatLng(latitude, longitude)).overlook(0.0f).zoom(17.0f);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                baiduMap.getUiSettings().setAllGesturesEnabled(true);
                throwButton.setVisibility(View.VISIBLE);
                requestLocButton.setVisibility(View.VISIBLE);
                myThrowLayout.setVisibility(View.VISIBLE);
                backView.setVisibility(View.INVISIBLE);
                marqueeTextView.setVisibility(View.VISIBLE);
                gestureLayout.setVisibility(View.GONE);
                freeNumText.setVisibility(View.VISIBLE);
                findViewById(R.id.reload).setVisibility(View.VISIBLE);
                showTitleBar();
                // Detail modes clear the map, so system ball markers are rebuilt here on the way
                // back.
                addPoolMarkers(ballPool);
                if (pendingMyBallRefresh) {
                    // Redraws the user's own balls that PICKDETAILS cleared; THROWDETAILS draws
                    // them itself and so leaves the flag false.
                    onEventMainThread(myBall);
                    pendingMyBallRefresh = false;
                }
                break;
            case THROWDETAILS:
                this.type = THROWDETAILS;
                hideHeadView();
                MapStatus.Builder builder2 = new MapStatus.Builder();
                builder2.target(new LatLng(latitude, longitude)).overlook(-35.0f).zoom(18.0f);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder2.build()));
                baiduMap.getUiSettings().setAllGesturesEnabled(false);
                requestLocButton.setVisibility(View.INVISIBLE);
                myThrowLayout.setVisibility(View.INVISIBLE);
                marqueeTextView.setVisibility(View.GONE);
                backView.setVisibility(View.VISIBLE);
                throwButton.setVisibility(View.INVISIBLE);
                gestureLayout.setVisibility(View.VISIBLE);
                freeNumText.setVisibility(View.INVISIBLE);
                gestureLayout.setDisable(false);
                findViewById(R.id.reload).setVisibility(View.INVISIBLE);
                hideTitleBar();
                // The map is cleared so only the user's own balls, redrawn just below, remain in
                // throw mode.
                baiduMap.clear();
                // Goes through the MyBall handler, which returns without drawing while
                // MyThrowBallActivity is on top.
                onEventMainThread(myBall);
                hideHeadView();
                pendingMyBallRefresh = false;
                AnimGuidePage.showGuide(this);
                break;
            case PICKDETAILS:
                this.type = PICKDETAILS;
                hideHeadView();
                MapStatus.Builder builder3 = new MapStatus.Builder();
                builder3.target(new LatLng(latitude, longitude)).overlook(-35.0f).zoom(18.0f);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder3.build()));
                baiduMap.getUiSettings().setAllGesturesEnabled(false);
                requestLocButton.setVisibility(View.INVISIBLE);
                myThrowLayout.setVisibility(View.INVISIBLE);
                marqueeTextView.setVisibility(View.GONE);
                backView.setVisibility(View.VISIBLE);
                throwButton.setVisibility(View.INVISIBLE);
                gestureLayout.setVisibility(View.INVISIBLE);
                gestureLayout.setDisable(true);
                freeNumText.setVisibility(View.INVISIBLE);
                findViewById(R.id.reload).setVisibility(View.INVISIBLE);
                hideTitleBar();
                baiduMap.clear();
                // Nothing is redrawn here; the flag makes the next PREVIEW switch restore the
                // user's balls.
                pendingMyBallRefresh = true;
                break;
        }
    }


    /**
     * Ignored entirely while MyThrowBallActivity is the top activity, so myBall is not updated
     * then. A pending refresh clears the map; isRefresh is shared with the pool handler, so
     * whichever arrives first clears it. With the avatar bitmap in hand every ball is drawn at
     * once; otherwise the avatar is downloaded as "headicon" and MapBallBitmapDownloadListener
     * continues with this myBall.
     */
    public void onEventMainThread(MyBall myBall) {
        dismissLoadingProgress();
        if (ActivityManager.instance.isActivityOnTop(MyThrowBallActivity.class.getSimpleName())) {
            return;
        }
        if (isRefresh) {
            isRefresh = false;
            baiduMap.clear();
        }
        Logger.d("cccccccccccccccccccc");
        this.myBall = myBall;
        if (headBitmap != null) {
            for (Ball ball : myBall.balls) {
                addUserBallMarker(headBitmap, ball, false);
            }
        } else {
            TalreraHttp.createHttp().download(App.getNetImgPath(App.myVcard.getAvatar()), Environment.getExternalStorageDirectory().getAbsolutePath() + "/ball", "headicon", true, false, new MapBallBitmapDownloadListener(this, myBall));
        }
    }

    @NonNull
    void addUserBallMarker(Bitmap ballBitmap, Ball ball, boolean gocus) {
        if (iconCache.containsKey(ball.fileid)) {
            BitmapDescriptor bitmapDescriptor = iconCache.get(ball.fileid);
            Bitmap ballCopy = bitmapDescriptor.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
            Marker marker = createBallMarker(ballCopy, ballBitmap, ball);
            // When focusing, every pending callback and message on handler is dropped first,
            // including an earlier hide task, so the new info window gets its full 3 s before
            // HideInfoWindowTask closes it.
            if (gocus) {
                handler.removeCallbacksAndMessages(null);
                showBallInfoWindow(marker, ball);
                handler.postDelayed(new HideInfoWindowTask(this), 3 * 1000);
            }
        } else {
            TalreraHttp.createHttp().download(App.getNetImgPath(ball.fileid), Environment.getExternalStorageDirectory().getAbsolutePath() + "/ball", ball.fileid, true, false, new ThrowBallMarkerDownloadListener(this, ballBitmap, ball, gocus));
        }
    }

    /**
     * Draws the user's rounded avatar onto the ball icon: requested at a quarter of the icon
     * width, centred horizontally and placed a quarter of the icon height from the top. For a
     * 200×200 icon and a 50-pixel avatar that is x = (200 − 50) / 2 = 75, y = 200 / 4 = 50. The
     * marker carries the ball plus ismyball = true, which pool markers lack, so the two kinds can
     * be told apart on click.
     */
    Marker createBallMarker(Bitmap ballCopy, Bitmap ballBitmap, Ball ball) {
        Canvas canvas = new Canvas(ballCopy);
        RoundedBitmapDisplayer.RoundedDrawable drawable = new RoundedBitmapDisplayer.RoundedDrawable(ballBitmap, 180, 0);
        Bitmap headCircle = RoundedDrawable.drawableToBitmap(drawable, ballCopy.getWidth() / 4, ballCopy.getWidth() / 4);
        canvas.drawBitmap(headCircle, (ballCopy.getWidth() - headCircle.getWidth()) / 2, ballCopy.getHeight() / 4, new Paint());
        MarkerOptions markerOption = new MarkerOptions().position(new LatLng(Double.parseDouble(ball.lat), Double.parseDouble(ball.lng))).icon(BitmapDescriptorFactory.fromBitmap(ballCopy)).zIndex(0).anchor(0.5f, 0.5f).perspective(false);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ball", ball);
        bundle.putBoolean("ismyball", true);
        markerOption.extraInfo(bundle);
        Marker marker = (Marker) baiduMap.addOverlay(markerOption);
        marker.setPerspective(false);
        return marker;
    }

    /**
     * Converts the fling's end point from screen pixels to map coordinates and starts a new
     * currentBall there. With no free throws, meaning an empty or "0" freeBallNum, the payment
     * dialog is shown and the gesture layer stays enabled; otherwise the layer is disabled so a
     * second fling cannot start another throw, and the point is reverse-geocoded. The ThrowBean
     * handler re-enables the layer for codes 101 to 103.
     */
    public void onEventMainThread(FlingEvent flingEvent) {
        final Point origin = new Point();
        origin.x = flingEvent.finaX;
        origin.y = flingEvent.finaY;
        throwLatLng = baiduMap.getProjection().fromScreenLocation(origin);
        currentBall = new Ball();
        currentBall.lat = "" + throwLatLng.latitude;
        currentBall.lng = "" + throwLatLng.longitude;
        if (TextUtils.isEmpty(ballPool.freeBallNum) || ballPool.freeBallNum.equals("0")) {
            showFreeLimitDialog(ballPool.freeBallTotalNum, ballPool.moneyType, ballPool.price);
        } else {
            gestureLayout.setDisable(true);
            reverseGeocodeThrowPoint();
        }
    }

    @NonNull
    private String buildShareUrl() {
        String host;
        if (App.mVersionConfig.getDebugVersion()) {
            host = "http://develm.app.example/client/ball/index?";
        } else {
            host = "http://m.app.example/client/ball/index?";
        }
        String shareUrl = host;
        try {
            String format = "id=%s&username=%s&lat=%s&lng=%s&area=%s";
            shareUrl = host + String.format(format, "1", App.myVcard.getIdFromJid(), baiduMap.getLocationData().latitude, baiduMap.getLocationData().longitude, URLEncoder.encode(areaName == null ? "" : areaName, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shareUrl;
    }

    /**
     * Codes 101, 102 and 103 re-enable the gesture layer, the last two with a dialog. Codes 10001
     * to 10004 show the server's errorDesc, or a local message when it is empty, and leave the
     * layer disabled. Any other code counts as success: the returned ball joins myBall, the free
     * count and price labels are updated as in the pool handler, and the fly animation starts
     * between throwLatLng and the current location.
     */
    public void onEventMainThread(ThrowBean bean) {
        if (bean.code.equals("101")) {
            gestureLayout.setDisable(false);
        } else if (bean.code.equals("102")) {
            gestureLayout.setDisable(false);
            ConfirmDialogUtil.showDialog(ThrowBallMapActivity.this, "", "     购买失败，余额不足，请充值    ");
        } else if (bean.code.equals("103")) {
            gestureLayout.setDisable(false);
            showOneButtonDialog("附近500米内，你已抛出2颗绣球,不能再抛，请走动到其他地方再抛。", "好的");
        } else if (bean.code.equals("10001")) {
            if (TextUtils.isEmpty(bean.errorDesc)) {
                ToastManager.getInstance().showToast(getResources().getString(R.string.gold_freeze_tip));
            } else {
                ToastManager.getInstance().showToast(bean.errorDesc);
            }
        } else if (bean.code.equals("10002")) {
            if (TextUtils.isEmpty(bean.errorDesc)) {
                ToastManager.getInstance().showToast(getResources().getString(R.string.silver_freeze_tip));
            } else {
                ToastManager.getInstance().showToast(bean.errorDesc);
            }
        } else if (bean.code.equals("10003")) {
            if (TextUtils.isEmpty(bean.errorDesc)) {
                ToastManager.getInstance().showToast(getResources().getString(R.string.score_freeze_tip));
            } else {
                ToastManager.getInstance().showToast(bean.errorDesc);
            }
        } else if (bean.code.equals("10004")) {
            if (TextUtils.isEmpty(bean.errorDesc)) {
                ToastManager.getInstance().showToast(getResources().getString(R.string.balance_not_enough_tip));
            } else {
                ToastManager.getInstance().showToast(bean.errorDesc);
            }
        } else {
            currentBall = bean.ball;
            // myBall must already be set by the MyBall handler for the new ball to be recorded.
            myBall.balls.add(currentBall);
            ballPool.freeBallNum = bean.free_num;
            if (bean.free_num.equals("0")) {
                freeNumText.setText(ballPool.price + getPriceText(ballPool) + "／次");
                freeNumText3d.setText(ballPool.price + getPriceText(ballPool) + "／次");
            } else {
                freeNumText.setText("免费／" + ballPool.freeBallNum + "次");
                freeNumText3d.setText("免费／" + ballPool.freeBallNum + "次");
            }
            playThrowAnimation(throwLatLng, baiduMap.getLocationData().latitude, baiduMap.getLocationData().longitude, 0);
        }
    }

    /**
     * isAnim is raised here; ThrowBallFlyTask runs 1 s later with the target point, the other
     * coordinates and selfFlag, which is 0 for a throw and 1 for a kick.
     */
    private void playThrowAnimation(LatLng latLng, double endLatitude, double endLongitude, int selfFlag) {
        isAnim = true;
        animBallView.setImageResource(R.drawable.hydrangea_floated1);
        animBallView.postDelayed(new ThrowBallFlyTask(this, endLatitude, endLongitude, latLng, selfFlag), 1 * 1000);
    }

    /**
     * Uses throwLatLng, so it must follow the fling handler that sets it; a new GeoCoder is made
     * per call and its result goes to ReverseGeoCoderListener.
     */
    final void reverseGeocodeThrowPoint() {
        GeoCoder coder = GeoCoder.newInstance();
        coder.setOnGetGeoCodeResultListener(new ReverseGeoCoderListener(this));
        coder.reverseGeoCode(new ReverseGeoCodeOption().location(throwLatLng));
    }

    private void showNoLocationDialog() {
        AlertDialogUtil alertDialog2;
        // Only the left button is named; the right button is given an empty name.
        alertDialog2 = new AlertDialogUtil(this, false, false, "无法获取到位置", "没有网络，请连接wifi或打开网络,");
        alertDialog2.setLeftButtonName(getString(R.string.dialog_know));
        alertDialog2.setLeftKeyListener(new DismissDialogClickListener(this, alertDialog2));
        alertDialog2.setRightButtonName("");
        alertDialog2.showDialog();
    }

    /**
     * Builds the message and pay button from the pool values, e.g. total "3", price "10" and
     * "gold" give "每天只能免费抛3次绣球，再抛需要\n支付10金币" and a "支付10金币" button handled by
     * ConfirmDialogClickListener.
     */
    private void showFreeLimitDialog(String freeBallTotalNum, String moneyType, String price) {
        String msg = "每天只能免费抛" + freeBallTotalNum + "次绣球，再抛需要\n支付" + price + (moneyType.equals("gold") ? "金币" : "银币");
        AlertDialogUtil dialogUtil = new AlertDialogUtil(this, false, false, "提示", msg);
        dialogUtil.setLeftButtonName("取消");
        dialogUtil.setLeftKeyListener(new CloseDialogClickListener(this, dialogUtil));
        dialogUtil.setRightButtonName("支付" + price + (moneyType.equals("gold") ? "金币" : "银币"));
        dialogUtil.setRightKeyListener(new ConfirmDialogClickListener(this, dialogUtil));
        dialogUtil.showDialog();
    }

    private void showLocationSettingDialog() {
        // Offers to open the system settings through OpenSettingsClickListener; cancel only
        // dismisses.
        AlertDialogUtil dialogUtil = new AlertDialogUtil(this, false, false, "无法获取到位置", "发现附近的绣球，需要获取你的地理位置，\n请先开启你的定位。");
        dialogUtil.setLeftButtonName("取消");
        dialogUtil.setLeftKeyListener(new CancelDialogClickListener(this, dialogUtil));
        dialogUtil.setRightButtonName("设置");
        dialogUtil.setRightKeyListener(new OpenSettingsClickListener(this));
        dialogUtil.showDialog();
    }

    /**
     * One-button dialog; DismissAndRunCallback closes it when the button is pressed.
     */
    final void showOneButtonDialog(String message, String buttonName) {
        AlertDialogCreator dialog = AlertDialogCreator.createOneButtonNormalForBallDialog(this, false);
        dialog.setMessage(message);
        dialog.setCentralButtonName(buttonName);
        dialog.setCenterKeyListener(new DismissAndRunCallback(this, dialog));
        dialog.showDialog();
    }

    private void showPickError107Dialog(String data2) {
        // data2 fills the %s in the string resource, so the resource must keep exactly one format
        // argument.
        String msg = getString(R.string.dialog_pick_throwball_error_107);
        msg = String.format(msg, data2);
        AlertDialogUtil dialog = new AlertDialogUtil(this, false, false, "", msg);
        dialog.setLeftButtonName("购买VIP2");
        dialog.setLeftKeyListener(new BuyVip2ClickListener(this, dialog));
        dialog.setRightButtonName("取消");
        dialog.setRightKeyListener(new HideDialogClickListener(this, dialog));
        dialog.showDialog();
    }

    private void showPickError108Dialog(String data2) {
        String msg = getString(R.string.dialog_pick_throwball_error_108);
        msg = String.format(msg, data2);
        AlertDialogUtil dialog = new AlertDialogUtil(this, false, false, "", msg);
        dialog.setLeftButtonName("购买VIP3");
        dialog.setLeftKeyListener(new BuyVip3ClickListener(this, dialog));
        dialog.setRightButtonName("取消");
        dialog.setRightKeyListener(new DialogDismissClickListener(this, dialog));
        dialog.showDialog();
    }

    /**
     * Returns true as soon as any network reports CONNECTED; a missing ConnectivityManager or an
     * empty network list gives false.
     */
    public boolean isNetworkAvailable(Activity activity) {
        Context context = activity.getApplicationContext();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {
            NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
            if (networkInfo != null && networkInfo.length > 0) {
                for (int i = 0; i < networkInfo.length; i++) {
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }

            }
        }
        return false;
    }

    private void showBagFullDialog() {
        AlertDialogUtil dialog = new AlertDialogUtil(this, false, false, "", "您的背包已满，请先整理背包   ");
        dialog.setLeftButtonName("整理背包");
        dialog.setLeftKeyListener(new ShowMallClickListener(this, dialog));
        dialog.setRightButtonName("放弃");
        dialog.setRightKeyListener(new CancelClickListener(this, dialog));
        dialog.showDialog();
    }

    @NonNull
    static String formatAddress(ReverseGeoCodeResult result) {
        ReverseGeoCodeResult.AddressComponent componet = result.getAddressDetail();
        return componet.city + componet.district + componet.street;
    }

    String cityName = "";
    String districtName = "";
    /**
     * Set from each usable fix's address and URL-encoded into the share URL.
     */
    String areaName = "";

    @Override
    public void handleGetThrowBall(ALXmppEvent event) {
        super.handleGetThrowBall(event);
        dismissLoadingProgress();
        switch (event.getResponseCode()) {
            case 0:
                if (isGetBall) {
                    LogUtil.log("test");
                    ballPool.systemBalls.remove(selectedBall);
                    if (currentSystemBallBean != null && "empty".equals(currentSystemBallBean.getAward_type())) {
                        ToastManager.getInstance().showToast("空绣球已消失");
                    } else {
                        ToastManager.getInstance().showToast("领取成功");
                    }
                } else {
                    ballPool.userBalls.remove(selectedBall);
                    ToastManager.getInstance().showToast("已喜欢");
                    openChatWithUser(currentUserBean);
                }
                baiduMap.clear();
                onEventMainThread(myBall);
                addPoolMarkers(ballPool);
                isGetBall = false;
                pickPending = false;
                break;
            case 101:
                showOneButtonDialog(getString(R.string.dialog_pick_throwball_error_101), getString(R.string.dialog_know));
                break;
            case 102:
                String data2 = (String) event.getData2();
                showOneButtonDialog(String.format(getString(R.string.dialog_pick_throwball_error_102), data2), getString(R.string.dialog_pick_throwball_tip_1));
                break;
            case 103:
                if (isGetBall) {
                    ballPool.systemBalls.remove(selectedBall);
                } else {
                    ballPool.userBalls.remove(selectedBall);
                }
                isGetBall = false;
                showOneButtonDialog(getString(R.string.dialog_pick_throwball_error_103), getString(R.string.dialog_know));
                break;
            case 104:
                if (isGetBall) {
                    ballPool.systemBalls.remove(selectedBall);
                } else {
                    ballPool.userBalls.remove(selectedBall);
                }
                isGetBall = false;
                showOneButtonDialog(getString(R.string.dialog_pick_throwball_error_104), getString(R.string.dialog_show_pick_again_text));
                break;
            case 105:
                showOneButtonDialog(getString(R.string.dialog_pick_throwball_error_105), getString(R.string.dialog_pick_throwball_tip_2));
                break;
            case 106:
                showBagFullDialog();
                break;
            case 107:
                String errorData = (String) event.getData1();
                showPickError107Dialog(errorData);
                break;
            case 108:
                String errorData108 = (String) event.getData1();
                showPickError108Dialog(errorData108);
                break;
            case 109:
                showOneButtonDialog(getString(R.string.dialog_pick_throwball_error_109), getString(R.string.dialog_know));
                break;
            case 110:
                showOneButtonDialog(getString(R.string.dialog_pick_throwball_error_110), getString(R.string.dialog_know));
                break;
            case 111:
                showOneButtonDialog(getString(R.string.dialog_pick_throwball_error_111), getString(R.string.dialog_know));
                break;
            default:
                showOneButtonDialog(getString(R.string.dialog_pick_throwball_error_109), getString(R.string.dialog_know));
                break;
        }

    }

    @Override
    public void handleThrowAwayBall(ALXmppEvent event) {
        super.handleThrowAwayBall(event);
        dismissLoadingProgress();
        switch (event.getResponseCode()) {
            case 0:
                synchronized (this) {
                    String oldLat = selectedBall.getLat();
                    String oldLng = selectedBall.getLng();
                    throwX = GetThrowBallActivity2.kickX;
                    throwY = GetThrowBallActivity2.kickY;
                    selectedBall.setLat(String.valueOf(throwX));
                    selectedBall.setLng(String.valueOf(throwY));
                    selectedBall.setBall_addr(GetThrowBallActivity2.address);
                    ballPool.userBalls.add(selectedBall);
                    playThrowAnimation(new LatLng(throwX, throwY), Double.parseDouble(oldLat), Double.parseDouble(oldLng), 1);
                    ToastManager.getInstance().showToast("踢走成功");
                }
                break;
            case 101:
                showOneButtonDialog(getString(R.string.dialog_pick_throwball_error_101), getString(R.string.dialog_know));
                break;
            case 102:
                String data2 = (String) event.getData2();
                showOneButtonDialog(String.format(getString(R.string.dialog_pick_throwball_error_102), data2), getString(R.string.dialog_pick_throwball_tip_1));
                break;
            case 103:
                if (isGetBall) {
                    ballPool.systemBalls.remove(selectedBall);
                } else {
                    ballPool.userBalls.remove(selectedBall);
                }
                isGetBall = false;
                showOneButtonDialog(getString(R.string.dialog_pick_throwball_error_103), getString(R.string.dialog_know));
                break;
            case 104:
                if (isGetBall) {
                    ballPool.systemBalls.remove(selectedBall);
                } else {
                    ballPool.userBalls.remove(selectedBall);
                }
                isGetBall = false;
                showOneButtonDialog(getString(R.string.dialog_pick_throwball_error_104), getString(R.string.dialog_show_pick_again_text));
                break;
            case 106:
                showBagFullDialog();
                break;
            default:
                showOneButtonDialog("踢走失败", getString(R.string.dialog_know));
                break;
        }
    }

    /**
     * A null bean does nothing. An existing dating record for the user is reused; otherwise one is
     * built and registered before ChatMain opens with CLEAR_TOP, so an existing chat screen
     * further down the stack is brought back instead of stacking a second one.
     */
    private void openChatWithUser(UserThrowBallBean userThrowBallBean) {
        if (userThrowBallBean == null) {
            return;
        }
        DateRecords records = App.getDatingRecordFromTaskList(userThrowBallBean.getUsername());
        if (records == null) {
            records = buildDateRecord(userThrowBallBean);
            DateRecordsManager.getInstance().addRecord(records);
        }
        if (records != null) {
            Intent it = new Intent(this, ChatMain.class);
            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            it.putExtra("info", records);
            startMyActivity(it);
        }
    }

    /**
     * scene is a random number from 0 to 3 as text. vauthed first gets the number as text and is
     * overwritten with "true" when it is 1, so 0 gives "0" and 1 gives "true". The record is
     * stamped with the current time.
     */
    private DateRecords buildDateRecord(UserThrowBallBean userThrowBallBean) {
        DateRecords record = new DateRecords();
        record.setScene("" + new Random().nextInt(4));
        record.setCreateType(0);
        record.setJid(userThrowBallBean.getUsername());
        record.setNick(userThrowBallBean.getNick());
        record.setImageFileId(userThrowBallBean.getAvatar());
        record.setSex(userThrowBallBean.getSex());
        record.setViplevel("" + userThrowBallBean.getViplevel());
        record.setVauthed("" + userThrowBallBean.getVauthed());
        if (userThrowBallBean.getVauthed() == 1) {
            record.setVauthed("true");
        }
        record.setDateTime(System.currentTimeMillis());
        return record;
    }

    /**
     * Buys the prop as a "props" privilege; MapBuyCallback receives this activity and the price
     * for the outcome.
     */
    final void buyPrivilegeProp(String propId, String price) {
        App.buyPrivilege(propId, "props", "", new MapBuyCallback(this, price));
    }

    /**
     * Static and acts on the global App.myVcard: a VIP prop sets VIP status and level, a HOMEPAGE
     * prop sets the home effect parsed from the prop id, and each change is saved. An unknown prop
     * id or any other prop type changes nothing.
     */
    static void applyPropEffect(String prop) {
        Prop boughtProp = App.dbUtil.getPropByProp(prop);
        if (boughtProp != null) {
            if (boughtProp.getPropType().equals("VIP")) {
                App.myVcard.setIsVip(true);
                App.myVcard.setViplevel(boughtProp.getPropLevel());
                AccountManager.saveMyVcard(App.myVcard);
            } else if (boughtProp.getPropType().equals("HOMEPAGE")) {
                AnimationUtils.AnimationType type = DataUtils.parseHomeEffects(prop);
                App.myVcard.setHomeEffects(type);
                AccountManager.saveMyVcard(App.myVcard);
            }
        }
    }

    /**
     * Each callback first applies a fixed default location and recentres, so the map has location
     * data even when the real fix is then rejected.
     */
    public class MapLocationListener implements BDLocationListener {
        final ThrowBallMapActivity activity = ThrowBallMapActivity.this;

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            dismissLoadingProgress();
            // mapView is null only after onDestroy, so late fixes are dropped.
            if (bdLocation == null || mapView == null) {
                return;
            }
            // Default location shown before the real fix is applied
            MyLocationData locationData = new MyLocationData.Builder().latitude(23.142216).longitude(113.235903).build();
            baiduMap.setMyLocationData(locationData);
            updateMapStatus();
            // Without a connected network only the dialog is shown and the real fix is not
            // applied, leaving the map at the default location.
            if (!isNetworkAvailable(ThrowBallMapActivity.this)) {
                showNoLocationDialog();
            } else {
                // The listed location types are handled as a failed fix and show the
                // location-settings dialog instead of applying the position.
                switch (bdLocation.getLocType()) {
                    case 0:
                    case BDLocation.TypeCriteriaException:
                    case 63:
                    case 65:
                    case 67:
                    case 68:
                        showLocationSettingDialog();
                        break;
                    default:
                        // The rotate listener is set on every usable fix; starting locationHelper
                        // and reporting the position happen only on the first.
                        locationHelper.setRotateListener(new MapRotateListener(this));
                        if (firstLocate) {
                            locationHelper.start();
                            RecommendRequests.reportLocation(App.myVcard.getIdFromJid(), "" + bdLocation.getLatitude(), "" + bdLocation.getLongitude());
                            firstLocate = false;
                        }
                        // accuracy uses the fix radius, which sizes the accuracy circle around the
                        // location dot.
                        MyLocationData locData = new MyLocationData.Builder().accuracy(bdLocation.getRadius()).latitude(bdLocation.getLatitude()).longitude(bdLocation.getLongitude()).build();
                        baiduMap.setMyLocationData(locData);
                        updateMapStatus();
                        // Kept for buildShareUrl; a fix without an address leaves it null, which
                        // the share URL turns into an empty area.
                        areaName = bdLocation.getAddrStr();
                        // A throw tap made before a usable fix sets isClickThrow; the first good
                        // fix clears it and opens throw mode at the fix.
                        if (isClickThrow) {
                            isClickThrow = false;
                            toggle(THROWDETAILS, baiduMap.getLocationData().latitude, baiduMap.getLocationData().longitude);
                        }
                        break;
                }
            }
        }
    }

    /**
     * The back key is consumed here: it exits only from PREVIEW, and from a detail mode it returns
     * to PREVIEW. Other keys get their default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (type == PREVIEW) {
                finish();
            } else {
                switchToPreview();
            }
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
