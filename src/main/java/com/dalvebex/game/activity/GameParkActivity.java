/*
 * Home screen of the game park: lists the games, searches a room by id and enters rooms. initData
 * reads whether the screen was opened normally, to show the user's rooms, or to go straight into a
 * given room, then binds the XMPP service; server replies come back through onEvent. A successful
 * login requests the home page, whose reply fills the game list and, for a direct-entry start,
 * sends the enter-room request. Search results, temp-room matching and the found-room button also
 * lead to that request. Each one sets enterRoomFromHomepage, and the enterRoom reply, handled only
 * while that flag is set, opens the game screen chosen by gameId.
 */
package com.dalvebex.game.activity;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalvebex.game.R;
import com.dalvebex.game.Constant.TalreraConstant;
import com.dalvebex.game.adapter.HomeGameAdapter;
import com.dalvebex.game.application.GameModule;
import com.dalvebex.game.entity.BaseAcceptEntity;
import com.dalvebex.game.entity.EventConstan;
import com.dalvebex.game.entity.Game;
import com.dalvebex.game.entity.Games;
import com.dalvebex.game.entity.GiftEntity;
import com.dalvebex.game.entity.IqEvent;
import com.dalvebex.game.entity.Room;
import com.dalvebex.game.entity.RoomAccept;
import com.dalvebex.game.entity.RoomSend;
import com.dalvebex.game.entity.SearchRoom;
import com.dalvebex.game.manager.IqSendManager;
import com.dalvebex.game.util.ImageUtil;
import com.dalvebex.game.util.ItemDecorationUtil;
import com.dalvebex.game.util.KeyboardUtil;
import com.dalvebex.game.util.NetworkUtil;
import com.dalvebex.game.util.SharedPreference;
import com.dalvebex.game.util.ToastUtil;
import com.dalvebex.game.view.InterceptFrameLayout;
import com.dalvebex.game.view.WaitingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GameParkActivity extends GameBaseActivity implements View.OnClickListener, View.OnLayoutChangeListener{

    LinearLayout titleLeft;
    LinearLayout titleRight;
    TextView titleName;
    ImageView searchIcon;
    EditText searchInput;
    ImageView clearSearchIcon;
    TextView cancelSearchView;
    InterceptFrameLayout shadowLayout;
    RecyclerView gameListView;
    View searchResultContent;
    ImageView foundRoomIcon;
    TextView foundRoomName;
    TextView foundRoomId;
    TextView foundRoomEnter;
    View normalContent;
    private View rootLayout;
    private int screenHeight = 0;
    private int keyboardThreshold = 0;
    private String playCountKey;

    private HomeGameAdapter gameAdapter;
    List<Game> games;

    private String roomId;
    private boolean roomAvailable;

    private boolean normalMode = true; //是否正常模式 还是点击某直接进游戏-房间
    private boolean toMyRoom = false; //是否点击切换到我的房间

    RoomSend roomSend = new RoomSend();

    WaitingDialog loadingDialog;

    public static boolean isReconnectInterruptNet;//是否重连中断网络
    /**
     * Set when the layout is requested, so it refers to the most recently created park screen.
     */
    public static GameParkActivity instance;
    /**
     * Set whenever this screen sends an enter-room request; the enterRoom reply is handled only
     * while it's set and clears it.
     */
    public static boolean enterRoomFromHomepage;

    @Override
    protected int getLayoutId() {
        instance = this;

        return R.layout.activity_game_park;
    }

    @Override
    protected void initViews() {
        findViews();

        rootLayout = findViewById(R.id.root_layout);
        rootLayout.addOnLayoutChangeListener(this);

        screenHeight = getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
        // A layout shrink larger than a third of the screen counts as the keyboard opening; e.g. a
        // 1920px screen gives 640.
        keyboardThreshold = screenHeight / 3;
        // The Enter key in the search box runs the search directly.
        searchInput.setOnKeyListener(keyListener);
        searchInput.addTextChangedListener(new SearchTextWatcher());

        titleName.setText(getString(R.string.home_page_title_text));
        titleRight.setVisibility(View.VISIBLE);
        gameListView.setLayoutManager(new LinearLayoutManager(this));
        gameListView.addItemDecoration(ItemDecorationUtil.getItemDecoration());

    }

    private void findViews(){
        titleLeft = (LinearLayout) findViewById(R.id.title_left);
        titleRight = (LinearLayout) findViewById(R.id.title_right);
        titleName = (TextView) findViewById(R.id.title_name);
        searchIcon = (ImageView) findViewById(R.id.iv_search);
        searchInput = (EditText) findViewById(R.id.et_search);
        clearSearchIcon = (ImageView) findViewById(R.id.iv_del_all);
        cancelSearchView = (TextView) findViewById(R.id.cancel_search);
        shadowLayout = (InterceptFrameLayout) findViewById(R.id.shadow);
        gameListView = (RecyclerView) findViewById(R.id.rv_game_list);
        searchResultContent = findViewById(R.id.content_2);
        foundRoomIcon = (ImageView) findViewById(R.id.found_room_icon);
        foundRoomName = (TextView) findViewById(R.id.found_room_name);
        foundRoomId = (TextView) findViewById(R.id.found_room_id);
        foundRoomEnter = (TextView) findViewById(R.id.found_room_into);
        normalContent = findViewById(R.id.content_1);

        titleLeft.setOnClickListener(this);
        titleRight.setOnClickListener(this);
        searchInput.setOnClickListener(this);
        cancelSearchView.setOnClickListener(this);
        clearSearchIcon.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        foundRoomEnter.setOnClickListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        normalMode = intent.getBooleanExtra("normal", true);
        toMyRoom = intent.getBooleanExtra(TO_MY_ROOM, false);
        if(!normalMode){
            if(toMyRoom){
                openMyRoom();
            }else{
                roomId = intent.getStringExtra("roomid");
                gameId = intent.getStringExtra("gameid");
                IqSendManager.sendEnterRoomIq(roomId);
                enterRoomFromHomepage = true;
            }
        }
    }

    /**
     * Intent extra and preference keys; GameMyRoomActivity also uses GAME_ID and ROOM_DATA when
     * opening game screens.
     */
    public static String GAME_ID = "game_id";
    public static String ROOM_DATA = "room_data";
    public static String GIFT_DATA = "gift_data";
    public static String TO_MY_ROOM = "to_my_room";
    String gameId;
    @Override
    protected void initData() {
        // A direct entry only records roomId and gameId here; the request itself goes out when the
        // home-page reply arrives after login.
        normalMode = getIntent().getBooleanExtra("normal", true);
        toMyRoom = getIntent().getBooleanExtra(TO_MY_ROOM, false);
        if(!normalMode){
            if(toMyRoom){
                openMyRoom();
            }else{
                roomId = getIntent().getStringExtra("roomid");
                gameId = getIntent().getStringExtra("gameid");
            }
        }

        if(!NetworkUtil.isNetworkAvailable(this)){
            ToastUtil.show(this, getString(R.string.game_no_net));
        }else{
            // Binding the service starts the login whose reply drives the rest of the start-up in
            // onEvent.
            GameModule.getInstance().bindXMppService();
        }
        initAdapter();
    }

    private void initAdapter() {
        games = new ArrayList<>();
        gameAdapter = new HomeGameAdapter(games);
        gameListView.setAdapter(gameAdapter);
        gameAdapter.setOnRecyclerViewItemChildClickListener(new GameParkItemChildClickListener(GameParkActivity.this));
    }

    /**
     * 记录游戏玩过的次数
     */
    final void recordPlayCount() {
        // Chooses the counter key for the current gameId; a gameId matching no game leaves
        // playCountKey at its previous value.
        if (Games.YOU_DRAW_I_GUESS.equals(gameId)) {
            playCountKey = TalreraConstant.CLASS_LEYUAN_DRAWPIC;
        }else if (Games.ADVENTURE.equals(gameId)) {
            playCountKey = TalreraConstant.CLASS_LEYUAN_ADVENTURE;
        }else if(Games.YOU_SING_I_GUESS.equals(gameId)){
            playCountKey = TalreraConstant.CLASS_LEYUAN_GUESSSONG;
        }else if (Games.TRUTHHEART.equals(gameId)) {
            playCountKey = TalreraConstant.CLASS_LEYUAN_TRUEWORD;
        }
        // Read, increment and write back synchronously with commit, e.g. a stored 4 becomes 5.
        int playCount = PreferenceManager.getDefaultSharedPreferences(this).getInt(playCountKey, 0);
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(playCountKey, ++playCount).commit();
    }
	
    final void showLoadingDialog(){
        // One dialog per activity, created on first use; the matchingTempRoom reply dismisses it.
        if(loadingDialog == null){
            loadingDialog = new WaitingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.title_left){
            finish();
        }else if(id == R.id.title_right){
            openMyRoom();
        }else if(id == R.id.iv_search){
            search();
        }else if(id == R.id.iv_del_all){
            clearSearch();
        }else if(id == R.id.cancel_search){
            cancelSearch();
        }else if(id == R.id.found_room_into){
            // roomAvailable and roomId come from the last search reply, so entering needs a
            // successful search first; a room without a free seat only shows a toast.
            if(roomAvailable){
                if(!NetworkUtil.isNetworkAvailable(this)){
                    ToastUtil.show(this, R.string.game_no_net);
                }else{
                    IqSendManager.sendEnterRoomIq(this.roomId);
                    enterRoomFromHomepage = true;
                }
            }else{
                ToastUtil.show(this, R.string.found_room_full);
            }
        }
    }

    private void openMyRoom(){
        Intent intent = new Intent();
        intent.setClass(GameParkActivity.this, GameMyRoomActivity.class);
        startActivity(intent);
    }

    /**
     * Hides the dimming layer and keyboard, then sends only ids whose first character is "2";
     * empty input and any other first character get a toast and no request. E.g. "2015" is sent,
     * "1015" shows the no-room toast.
     */
    final void search(){
        shadowLayout.setVisibility(View.GONE);
        KeyboardUtil.hideSoftInput(GameParkActivity.this);
        String content = searchInput.getText().toString().trim();
        if(content.length() == 0){
            ToastUtil.show(this, R.string.please_intput_room_id);
        }else if(content.substring(0,1).equals("2")){
            IqSendManager.sendSearchRoomIq(content);
        }else{
            ToastUtil.show(this, R.string.found_room_none);
        }

    }

    private void clearSearch(){
        // Emptying the box also hides the clear icon through SearchTextWatcher, and the game list
        // comes back in place of the search result.
        searchInput.setText("");
        normalContent.setVisibility(View.VISIBLE);
        searchResultContent.setVisibility(View.GONE);
    }

    private void cancelSearch(){
        // Clears the box and result, then also closes the cancel button, dimming layer and
        // keyboard opened for searching.
        clearSearch();

        cancelSearchView.setVisibility(View.GONE);
        shadowLayout.setVisibility(View.GONE);
        KeyboardUtil.hideSoftInput(GameParkActivity.this);
    }

    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Consumes Enter to run the search; other keys return false and keep their default
            // handling.
            if(keyCode == KeyEvent.KEYCODE_ENTER){
                search();
                return true;
            }

            return false;
        }
    };

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The bottom edge moving up by more than keyboardThreshold means the keyboard opened, so
        // the dimming layer and cancel button appear; zero bottoms are skipped as a first layout
        // pass. E.g. threshold 640, bottom 1920 to 1100 rises 820 and counts.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyboardThreshold) { // 键盘弹起
            shadowLayout.setVisibility(View.VISIBLE);
            cancelSearchView.setVisibility(View.VISIBLE);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyboardThreshold) { // 键盘降低
        }
    }

    @Override
    public void onEvent(IqEvent iqEvent) {
        super.onEvent(iqEvent);
        if(iqEvent != null){
            int eventId = iqEvent.getEventId();
            if(eventId == EventConstan.userController_server_allGift){
                GiftEntity giftEntity = (GiftEntity)iqEvent.getObject();
                // Caches the whole gift list as JSON in preferences under GIFT_DATA.
                SharedPreference.getInstance().saveString(this, GIFT_DATA, JSONObject.toJSONString(giftEntity));
            }else if(eventId == EventConstan.userController_login){
                BaseAcceptEntity acceptEntity = (BaseAcceptEntity)iqEvent.getObject();
                if(acceptEntity == null){
                }else{
                    int code = acceptEntity.getCode();
                    // After a successful login the home page is requested; if the reconnect
                    // followed a network loss, one RECONNECT_INTERRUPT_NETWORK event is posted for
                    // other screens and the flag is reset.
                    if(200 == code){
                        IqSendManager.sendHomepageIq();
                        if(isReconnectInterruptNet){//重新连接是因为网络中断
                            IqEvent event = new IqEvent();
                            event.setEventId(EventConstan.RECONNECT_INTERRUPT_NETWORK);
                            EventBus.getDefault().post(event);
                            isReconnectInterruptNet = false;
                        }
                    }
                }
            }else if(eventId == EventConstan.userController_homepage){
                Games gs = (Games)iqEvent.getObject();
                // Replaces the game list in place; the reply must carry a Games object.
                games.clear();
                games.addAll(gs.getGame());
                gameAdapter.notifyDataSetChanged();
                // Only the first home-page reply of a direct-entry start enters its room; a re-login
                // does not enter it again. Opening my rooms has no room to enter.
                if(!normalMode && !toMyRoom){
                    IqSendManager.sendEnterRoomIq(roomId);
                    enterRoomFromHomepage = true;
                    normalMode = true;
                }
            }else if(eventId == EventConstan.roomController_matchingTempRoom){
                // The loading dialog is expected to have been shown by showLoadingDialog; a
                // matched room already at MAX_COUNT users only closes it, otherwise the room is
                // entered.
                loadingDialog.dismiss();
                RoomAccept roomAccept = (RoomAccept)iqEvent.getObject();
                Room room = roomAccept.getRoom();
                // Stored so the enterRoom reply opens the right game screen for the matched room.
                roomId = room.getId();
                gameId = room.getGameId();
                if(roomAccept.getRoom().getUserCount() == Room.MAX_COUNT){
                }else{
                    IqSendManager.sendEnterRoomIq(roomId);
                    enterRoomFromHomepage = true;

                }
            }else if(eventId == EventConstan.roomController_enterRoom){
                if(enterRoomFromHomepage){
                    // Cleared before the code check, so a failed reply also consumes the flag.
                    enterRoomFromHomepage = false;
                    RoomAccept roomAccept = (RoomAccept)iqEvent.getObject();
                    int code = iqEvent.getCode();
                    if(code == 200){
                        Intent intent = new Intent();

                        // Picks the game screen from the gameId stored by whichever path sent the
                        // enter request.
                        if(Games.YOU_DRAW_I_GUESS.equals(gameId)){
                            intent.setClass(GameParkActivity.this, YouDrawIGuessActivity.class);
                        }else if(Games.ADVENTURE.equals(gameId)){
                            intent.setClass(GameParkActivity.this, GameAdventureActivity.class);
                        }else if(Games.YOU_SING_I_GUESS.equals(gameId)){
                            intent.setClass(GameParkActivity.this, YouSingIGuessActivity.class);
                        }else if(Games.TRUTHHEART.equals(gameId)){
                            intent.setClass(GameParkActivity.this, GameTruthHeartActivity.class);
                        }

                        intent.putExtra(ROOM_DATA, roomAccept);
                        intent.putExtra(GAME_ID, gameId);
                        startActivity(intent);
                    }
                }
            }else if(eventId == EventConstan.roomController_search){
                // Keeps the found room's id and gameId for the enter button and records whether a
                // seat is free (user count below MAX_COUNT), then swaps the result card in for the
                // game list.
                SearchRoom searchRoom = (SearchRoom)iqEvent.getObject();
                if(searchRoom != null){
                    Room room = searchRoom.getRoom();
                    if(room != null){
                        roomAvailable = room.getUserCount() < Room.MAX_COUNT;
                        roomId = room.getId();
                        ImageUtil.loadSquareImage(foundRoomIcon, room.getIcon(), ImageUtil.PHOTO_URL);
                        gameId = room.getGameId();
                        foundRoomId.setText(room.getId());
                        foundRoomName.setText(room.getGameName());

                        normalContent.setVisibility(View.GONE);
                        searchResultContent.setVisibility(View.VISIBLE);
                        cancelSearchView.setVisibility(View.GONE);
                    }
                }
            }
            else if(eventId == EventConstan.NETWORK_AVAILABLE){
                // The network came back, so the next successful login posts the reconnect event.
                isReconnectInterruptNet = true;
            }
        }
    }

    /**
     * Shows the clear-all icon only while the search box holds text.
     */
    class SearchTextWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if(TextUtils.isEmpty(s.toString())){//收缩删除图标
                clearSearchIcon.setVisibility(View.GONE);
            }else{//显示删除图标
                clearSearchIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the service bound in initData.
        GameModule.unbindService();
    }
}
