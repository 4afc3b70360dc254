/*
 * Runs one room of a draw-and-guess game. It builds the player strip, chat list, drawing board and
 * guess view from the RoomAccept in the launching intent. It then reacts to server IqEvents that
 * move the room through ready, word choice, drawing, round end and game over. The drawer's strokes
 * leave through onPainting as IQs; other players' strokes arrive as makePic events, are rescaled
 * to this screen and appended to drawPoints for the guess view. Chat messages are built locally,
 * shown at once, and sent directly or uploaded first when they carry an image or audio file.
 * Shared flags such as isDrawer, isReadyPhase, canLeave and readySent tie these paths together,
 * and initRoomState runs again after a reconnect.
 */
package com.dalvebex.game.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrera.emotion.EmotionManager;
import com.talrera.emotion.EmotionTextUtils;
import com.talrera.emotion.UI.EmotionFragment;
import com.talrera.emotion.UI.FaceShowFragment;
import com.talrera.emotion.bean.Emotion;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.lib.media.MediaManager;
import com.talrera.lib.media.player.MusicPlayer;
import com.talrera.lib.media.recorder.IAudioRecorderEngine;
import com.dalvebex.game.Constant.TalreraConstant;
import com.dalvebex.game.Constant.PathConstant;
import com.dalvebex.game.R;
import com.dalvebex.game.adapter.GameChatAdapter;
import com.dalvebex.game.adapter.GamerListAdapter;
import com.dalvebex.game.application.AppConfig;
import com.dalvebex.game.application.GameModule;
import com.dalvebex.game.entity.DrawContentEntity;
import com.dalvebex.game.entity.DrawPoint;
import com.dalvebex.game.entity.EventConstan;
import com.dalvebex.game.entity.GameGift;
import com.dalvebex.game.entity.GameRoomUserEntity;
import com.dalvebex.game.entity.GiftNotice;
import com.dalvebex.game.entity.IqEvent;
import com.dalvebex.game.entity.Message;
import com.dalvebex.game.entity.MessageEntity;
import com.dalvebex.game.entity.PointInfo;
import com.dalvebex.game.entity.Room;
import com.dalvebex.game.entity.RoomAccept;
import com.dalvebex.game.entity.SelectWordDialogData;
import com.dalvebex.game.entity.User;
import com.dalvebex.game.entity.VideoData;
import com.dalvebex.game.entity.WordEntity;
import com.dalvebex.game.entity.YouDrawIGuessEntity;
import com.dalvebex.game.manager.HttpManager;
import com.dalvebex.game.manager.IqAndMessageSendManager;
import com.dalvebex.game.manager.IqSendManager;
import com.dalvebex.game.manager.QiniuServerManager;
import com.dalvebex.game.manager.SimpleAnimatorManager;
import com.dalvebex.game.popwindow.MenuPopWindow;
import com.dalvebex.game.util.ALTimeUtils;
import com.dalvebex.game.util.BitmapUtil;
import com.dalvebex.game.util.DialogUtil;
import com.dalvebex.game.util.FileUtil;
import com.dalvebex.game.util.KeyboardUtil;
import com.dalvebex.game.util.LogUtil;
import com.dalvebex.game.util.MediaHelper;
import com.dalvebex.game.util.NetworkUtil;
import com.dalvebex.game.util.ToastUtil;
import com.dalvebex.game.view.AnwserAndOnlookerView;
import com.dalvebex.game.view.DrawBoardView;
import com.dalvebex.game.view.GameOverDialog;
import com.dalvebex.game.view.GamerInfoDialog;
import com.dalvebex.game.view.HorizontalListView;
import com.dalvebex.game.view.RoomExitDialog;
import com.dalvebex.game.view.SelectWordsDialog;
import com.dalvebex.game.view.SoftKeyboardLayout;
import com.dalvebex.game.view.YouDrawIGuessView.GameReadyView;
import com.dalvebex.game.view.YouDrawIGuessView.LineShape;
import com.dalvebex.game.view.YouDrawIGuessView.StrokeLine;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Vector;

/**
 * 你画我猜游戏房间
 */

public class YouDrawIGuessActivity extends GameBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        BaseQuickAdapter.OnRecyclerViewItemChildClickListener, FaceShowFragment.OnEmotionListener, DrawBoardView.OnPaintingListener, GameOverDialog.OnClickBackListener,
        GamerInfoDialog.OnClickAttendListener, SelectWordsDialog.OnClickResponseListener, RoomExitDialog.RoomExitListener {

    /**
     * Delay in milliseconds before message 1000 is posted to messageHandler after a round-end
     * event: 10000 ms, so 10 seconds.
     */
    private static int roundDelay = 10000;

    TextView timerTv;//计时器

    private TextView gameNameTv;//游戏标题
    private TextView gamerIdTv;//游戏房间id
    private ImageView menuIv;//菜单
    private HorizontalListView gamerListView;//游戏玩家列表

    RecyclerView chatList;
    private ImageView recordIv;//录音按钮或者是输入框切换语音
    private EditText inputEditText;//文本输入框
    ImageView photoIv;//发照片按钮
    private ImageView emotionIv;//切换到表情键盘按钮
    TextView speakTv;
    private View readyBottomView;
    private FrameLayout emotionContainer;//表情键盘的容器

    private DrawBoardView drawBoardView; //画图
    private Button readyBtn;//准备按钮
    private GameReadyView readyView;//玩家画图准备页面
    Button hintBtn;//提示按钮
    private AnwserAndOnlookerView answerView;
    private ImageView eggIv;
    private ImageView roseIv;

    TextView sendTv;
    private TextView inviteTv;

    private GamerListAdapter gamerAdapter;
    private GameChatAdapter chatAdapter;
    /**
     * Backing list of chatAdapter. Every append must be followed by a notify call on the adapter,
     * as both sendChatMessage and the MESSAGE event branch do, or the list and the RecyclerView
     * fall out of step.
     */
    ArrayList<Message> messages = new ArrayList<>();

    boolean pendingFlag = false;
    boolean cancelFlag = false;

    private LayoutInflater inflater;
    private View recordView;
    PopupWindow recordPopup = null;
    LinearLayout recordPressView;
    LinearLayout recordMoveView;
    ProgressBar recordProgress;
    private MediaPlayer videoPlayer = null;

    MusicPlayer musicPlayer;
    File audioFile;
    String roomId;
    String gameId;
    IAudioRecorderEngine recorder;

    /**
     * Recording limit handed to the recorder in startRecording: 60 * 1000 = 60000 ms, which
     * matches the 60-second cap that getVideoTime applies.
     */
    public final int MAXT_DURATION = 60 * 1000;
    
    long startTime = 0L;
    long endTime = 0L;

    boolean isVoiceMode;
    /**
     * True means the next tap on emotionIv opens the emoji panel. showEmotionImage swaps the icon
     * and flips this flag each time it runs, so every path that shows or hides the panel must also
     * keep the flag in step.
     */
    private boolean isEmotionMode = true;
    AnimationDrawable audioAnim;
    /**
     * Animation of the voice bubble tapped last. It starts as an empty AnimationDrawable, so the
     * equals check in onItemChildClick and the calls in stopAudioAnim never run on null.
     */
    private AnimationDrawable lastAudioAnim = new AnimationDrawable();

    /**
     * Set by sendOrUpload for each message before it decides the route: true for image and audio,
     * false for GIF and everything else.
     */
    private boolean needsUpload = true;
    private String drawnwordText;//被猜词语

    private Room room;
    private RoomAccept roomAccept;
    private boolean isDrawer;//标识当前用户是否是绘画者
    private String drawerId;//绘画者Id
    String drawerNick;//绘画者昵称
    private boolean readySent;//准备消息是否已发送
    /**
     * Seat number from the ready reply. It stays -1 until that reply arrives and is copied into
     * the drawing board and into each entity handed to the guess view.
     */
    private int myPosition  = -1;//用户在房间中的位置
    private PopupWindow menuPopup;
    private SelectWordsDialog wordsDialog; //选择词语提示框
    private GamerInfoDialog gamerInfoDialog;
    private RoomExitDialog exitDialog;
    private boolean canLeave = true;
    String[] eggTexts;
    String[] roseTexts;
    Random random;
    GameOverDialog gameOverDialog;
    /**
     * drawnBitmap is captured in showGameOverDialog from the board or the guess view.
     * pendingBitmap holds the last photo after the optional 0.3 scale in onActivityResult.
     */
    private Bitmap drawnBitmap, pendingBitmap;//保存绘制的画布，判断要不要展示答案

    int maxSeconds = 60;
    /**
     * While true, the ready bar is shown. A room status above 1 or the first round-begin event
     * clears it, and game over sets it again.
     */
    private boolean isReadyPhase = true;//是否处于准备阶段
    private boolean isListenerActive = true;
    private boolean isEventActive = true;
    /**
     * Cleared when a player card is requested from the player strip and set again when the
     * userInfo reply arrives in onEvent.
     */
    private boolean canOpenCard = true;

    public boolean isInvitePlaza = false;
    public boolean isInviteOrg = false;

    private Intent intent;
    private float lastX;
    private float lastY;
    /**
     * Strokes received from the drawer this round, in arrival order. It is cleared at round begin
     * and on a clear command, and the whole vector is handed to answerView after each change.
     */
    private Vector<LineShape> drawPoints = new Vector<>();
    /**
     * Set when a reconnect sends a fresh enter-room IQ, so that the next enterRoom event rebuilds
     * the room through initRoomState; cleared once that rebuild has run.
     */
    private boolean isReconnecting;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_youdrawiguess;
    }

    @Override
    protected void initViews() {
        // findViews must run first: every adapter and listener below is attached to a view it
        // looks up.
        findViews();
        gamerAdapter = new GamerListAdapter(this);
        gamerListView.setAdapter(gamerAdapter);
        gamerListView.setOnItemClickListener(this);

        chatAdapter = new GameChatAdapter(this, messages);
        chatList.setLayoutManager(new LinearLayoutManager(this));
        chatList.setAdapter(chatAdapter);
        speakTv.setOnTouchListener(speakTouchListener);
        chatList.setOnTouchListener(new DrawHideSoftTouchListener(this));

        chatAdapter.setOnRecyclerViewItemChildClickListener(this);

        // The single player used for voice bubbles; stopPlaying, stopAudioAnim and
        // onItemChildClick all work through it.
        musicPlayer = MediaManager.createMusicPlayer(this, new DrawMusicPlayerCallback(this));

        inputEditText.addTextChangedListener(new InputTextWatcher(this));
        drawBoardView.setOnPaitingListener(this);
    }

    private void findViews() {
        // This view is cast to SoftKeyboardLayout at the end of this method, so the layout must
        // use that type for onSoftKeyBoardView or the cast throws.
        sharePopWindowView = findViewById(R.id.onSoftKeyBoardView);
        timerTv = (TextView) findViewById(R.id.timerTv);

        gameNameTv = (TextView) findViewById(R.id.gameName);
        gamerIdTv = (TextView) findViewById(R.id.gamerId);
        menuIv = (ImageView) findViewById(R.id.menuIv);
        gamerListView = (HorizontalListView) findViewById(R.id.gamerList);

        chatList = (RecyclerView) findViewById(R.id.rv_list);
        recordIv = (ImageView) findViewById(R.id.recordIv);
        inputEditText = (EditText) findViewById(R.id.inputEt);
        photoIv = (ImageView) findViewById(R.id.photoIv);
        emotionIv = (ImageView) findViewById(R.id.emotionIv);
        speakTv = (TextView) findViewById(R.id.speakTv);

        readyBottomView = findViewById(R.id.ready_bottom_content);
        emotionContainer = (FrameLayout) findViewById(R.id.fl_emotion_container);

        drawBoardView = (DrawBoardView) findViewById(R.id.drawBoardView);
        readyBtn = (Button) findViewById(R.id.readyBtn);
        hintBtn = (Button) findViewById(R.id.gameHint);
        answerView = (AnwserAndOnlookerView) findViewById(R.id.anwserOrOnlookView);
        readyView = (GameReadyView) findViewById(R.id.readyView);
        eggIv = (ImageView) findViewById(R.id.eggAnimIv);
        roseIv = (ImageView) findViewById(R.id.roseAnimIv);

        sendTv = (TextView) findViewById(R.id.sendMsgTv);

        inviteTv = (TextView) findViewById(R.id.tv_invite);
        inviteTv.setOnClickListener(this);
        speakTv.setOnClickListener(this);
        inputEditText.setOnClickListener(this);
        emotionIv.setOnClickListener(this);
        recordIv.setOnClickListener(this);
        photoIv.setOnClickListener(this);
        sendTv.setOnClickListener(this);
        readyBtn.setOnClickListener(this);
        hintBtn.setOnClickListener(this);
        menuIv.setOnClickListener(this);

        // Stores the two gift views in static fields of SimpleAnimatorManager; the gift-notice
        // branch of onEvent also passes them to it directly.
        SimpleAnimatorManager.eggIv = eggIv;
        SimpleAnimatorManager.roseIv = roseIv;
        ((SoftKeyboardLayout) sharePopWindowView).setOnSoftKeyboardListener(new DrawSoftKeyboardListener(this));
    }

    @Override
    protected void initData() {
        random = new Random();
        eggTexts = getResources().getStringArray(R.array.draw_guess_send_egg);
        roseTexts = getResources().getStringArray(R.array.draw_guess_send_rose);
        intent = getIntent();
        // The intent must carry the room data under GameParkActivity.ROOM_DATA, because
        // initRoomState reads it without a null check.
        roomAccept = (RoomAccept) intent.getSerializableExtra(GameParkActivity.ROOM_DATA);
        // initRoomState fills gamerAdapter and sets view visibility, so it relies on initViews
        // having already created the adapter and found the views.
        initRoomState();
    }

    /**
     * Applies a RoomAccept to the screen. It runs once from initData and again after a reconnect,
     * when the new RoomAccept from the enterRoom event has replaced the old one.
     */
    private void initRoomState() {
        room = roomAccept.getRoom();
        if (isPrivateRoom()) {
            gamerIdTv.setVisibility(View.GONE);
        } else {
            gamerIdTv.setText("ID :" + room.getId());
            gamerIdTv.setVisibility(View.VISIBLE);
        }

        // The boolean handed to MenuPopWindow is true only when the current user is the room's
        // owner.
        if (AppConfig.appuserId.equals(room.getOwner())) {
            menuPopup = new MenuPopWindow(this, new MenuClickListener(), true);
        } else {
            menuPopup = new MenuPopWindow(this, new MenuClickListener(), false);
        }

        roomId = room.getId();
        gameId = intent.getStringExtra(GameParkActivity.GAME_ID);

        // Players are copied into a new list, and that list is also used below to fill the ready
        // view.
        List<User> gamersList = new ArrayList<>();
        gamersList.addAll(roomAccept.getPlayers());
        gamerAdapter.setGameType(User.YOU_DRAW_I_GUESS);
        gamerAdapter.addGamerList(gamersList);

        // Any status above 1 is treated as a game already running. A user who joins or reconnects
        // then gets no ready bar, and isReadyPhase is cleared so the first round-begin event does
        // not try to hide the bar again.
        if (room.getStatus() > 1) {
            readyBottomView.setVisibility(View.GONE);
            isReadyPhase = false;
            gamerAdapter.updateGamerRole();
        }

        if (room != null) {
            // Three cases: the word-choice status and the drawing status both show the guess view
            // with null data. Any other status shows the ready view, filled with the players whose
            // role is 2.
            if (Room.DRAW_GUESS_SELECT_WORD == room.getStatus()) {
                answerView.setGameState(AnwserAndOnlookerView.SELECT_WORDS_STATE, null);
                answerView.setVisibility(View.VISIBLE);
                drawBoardView.setVisibility(View.GONE);
                readyView.setVisibility(View.GONE);
            } else if (Room.DRAW_GUESS_DRAWING == room.getStatus()) {
                answerView.setGameState(AnwserAndOnlookerView.START_DRAW_STATE, null);
                answerView.setVisibility(View.VISIBLE);
                drawBoardView.setVisibility(View.GONE);
                readyView.setVisibility(View.GONE);
            } else {
                for (User g : gamersList) {
                    // 2 is the same role value given to the local user's entry in the ready view
                    // once its ready reply arrives, so only players in that role are listed.
                    if (2 == g.getRole()) {
                        readyView.addGamer(g);
                    }
                }
                readyView.setVisibility(View.VISIBLE);
                drawBoardView.setVisibility(View.GONE);
                answerView.setVisibility(View.GONE);
            }
        }
    }

    private boolean isPrivateRoom() {
        // A room whose id starts with "1" is treated as private, and its id label is hidden in
        // initRoomState.
        return room.getId().substring(0, 1).equals("1");
    }

    @Override
    public void onClickExit() {
        exitDialog.dismiss();
        IqSendManager.sendOutRoomIq(roomId);
    }

    /**
     * Handles the room menu's three entries: share, invite friends (passing room id and game id to
     * the invite screen) and leave.
     */
    class MenuClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.select_share) {
                menuPopup.dismiss();
                shareRoom();
            } else if (id == R.id.select_invite) {
                Intent intent = new Intent(YouDrawIGuessActivity.this, GameInviteFriendsActivity.class);
                intent.putExtra(GameInviteFriendsActivity.ROOM_ID, roomId);
                intent.putExtra(GameInviteFriendsActivity.GAME_NAME, gameId);
                YouDrawIGuessActivity.this.startActivity(intent);
                menuPopup.dismiss();
            } else if (id == R.id.select_back) {
                menuPopup.dismiss();
                // canLeave is false from a server ready event until a cancel or game over. In that
                // window leaving needs confirmation through the exit dialog instead of sending the
                // out-room IQ at once.
                if (canLeave) {
                    IqSendManager.sendOutRoomIq(roomId);
                } else {
                    showExitDialog();
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Posts a GameMiniCard for the tapped player. The card data comes back as a
        // roomController_userInfo event, which opens the gamer dialog.
        User user = (User) gamerAdapter.getItem(position);
        GameMiniCard gameMiniCard = new GameMiniCard();
        gameMiniCard.jid = user.getUserId();
        EventBus.getDefault().post(gameMiniCard);
        canOpenCard = false;
    }

    boolean isSharing = false;

    /**
     * Calls while isSharing is true are ignored, so repeated menu taps post only one
     * DrawShareRunnable.
     */
    private void shareRoom() {
        if (!isSharing) {
            isSharing = true;
            new Handler().post(new DrawShareRunnable(this));
        }
    }

    private void showExitDialog() {
        // The dialog is created and given its listener once, then reused on later calls.
        if (exitDialog == null) {
            exitDialog = new RoomExitDialog(this);
            exitDialog.setListener(this);
        }
        exitDialog.show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Switches to text input, then opens or closes the emoji panel according to isEmotionMode.
        // The soft keyboard is hidden when the panel opens and shown when it closes;
        // showEmotionImage then flips the mode for the next tap.
        if (id == R.id.emotionIv) {
            isVoiceMode = false;
            inputEditText.setVisibility(View.VISIBLE);
            speakTv.setVisibility(View.GONE);
            if (isEmotionMode) {//打开表情键盘
                showEmotionPanel();
                KeyboardUtil.hideKeyboard(this);
            } else {//关闭表情键盘，打开文字键盘
                hideEmotionPanel();
                KeyboardUtil.showKeyboard(this);
            }
            showEmotionImage();
        } else if (id == R.id.speakTv) {
        } else if (id == R.id.photoIv) {
            hideSoft();
            DialogUtil.showGetPhotoTypeDialog(this);
        } else if (id == R.id.inputEt) {
            // Tapping the text box while the emoji panel is open puts the icon and mode back to
            // their closed-panel state before the panel is hidden.
            if (!isEmotionMode) {
                showEmotionImage();
            }
            hideEmotionPanel();
        } else if (id == R.id.recordIv) {
            hideSoft();
            if (isVoiceMode) {//点击切换到文字输入模式
                inputEditText.setVisibility(View.VISIBLE);
                speakTv.setVisibility(View.GONE);
            } else {//切换到语音模式
                inputEditText.setVisibility(View.GONE);
                speakTv.setVisibility(View.VISIBLE);
            }
            isVoiceMode = !isVoiceMode;
        } else if (id == R.id.sendMsgTv) {
            hideSoft();
            // Only the trimmed text is checked and sent, so surrounding whitespace never reaches
            // the room.
            String text = inputEditText.getText().toString().trim();

            LogUtil.d("" + text.length());
            // Trimmed text of 1 to 500 characters is sent; an empty string is not. Longer text
            // shows the limit toast and stays in the box.
            if (TextUtils.isEmpty(text)) {
            } else if (text.length() <= 500) {
                sendChatMessage(Message.TEXT_MSG, text, null);
                inputEditText.setText("");
            } else {
                ToastUtil.showToast(this, getString(R.string.limit_text));
            }
        } else if (id == R.id.readyBtn) {
            // readySent stops a second ready IQ for the same round; the round-end event resets it
            // so the player can ready up again.
            if (!readySent) {
                IqSendManager.sendDrawGuessReadyIq(roomId);
                readySent = true;
            }
        } else if (id == R.id.menuIv) {
            hideSoft();
            // The menu drops below the menu icon, offset 17 px to the right.
            menuPopup.showAsDropDown(menuIv, 17, 0);
        } else if (id == R.id.gameHint) {
            DialogUtil.showAdventureRuleDialog(this, DialogUtil.drawAndGuess);
        } else if (id == R.id.tv_invite) {
            DialogUtil.showInviteDialog(this, new DrawInviteClickListener(this));
        }
    }

    public void showEmotionImage() {
        if (isEmotionMode) {
            emotionIv.setImageResource(R.drawable.leyuan_icon_jianpan);
        } else {
            emotionIv.setImageResource(R.drawable.leyuan_icon_biaoqing);
        }
        isEmotionMode = !isEmotionMode;
    }

    // type: 1 文字, 2 图片, 3 语音, 4 gif表情
    final void sendChatMessage(int type, String arg, String totalTime) {
        // With no network a toast is shown and the message is neither sent nor added to the chat
        // list.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.showToast(this, R.string.game_no_net);
            return;
        }
        Message message = new Message();
        message.setAvatar(AppConfig.avatar);
        message.setNick(AppConfig.nick);
        message.setUserId(AppConfig.appuserId);
        message.setItemType(Message.MSG_ME);
        message.setTime(ALTimeUtils.getSystemTimes());

        // Each type stores arg in a different field: text, local picture path, local audio path
        // plus a VideoData built with totalTime, or the GIF name. An unknown type leaves only the
        // sender fields set.
        switch (type) {
            case Message.TEXT_MSG:
                message.setText(arg);
                message.setType(Message.TEXT_MSG);
                break;
            case Message.IMAGE_MSG:
                message.setLocalPicUrl(arg);
                message.setType(Message.IMAGE_MSG);
                break;
            case Message.AUDIO_MSG:
                message.setVideoData(new VideoData(arg, totalTime));
                message.setLocalAudioUrl(arg);
                message.setType(Message.AUDIO_MSG);
                break;
            case Message.GIF_MSG:
                message.setLocalGifUrl(arg);
                message.setType(Message.GIF_MSG);
                break;
            default:
                break;
        }
        // A new Message built from this one goes to sendOrUpload, while the original is appended
        // to the list and shown at once as the user's own item.
        sendOrUpload(new Message(message));
        messages.add(message);
        // Notifies only the inserted row, then scrolls to it so the newest message stays in view.
        chatAdapter.notifyItemInserted(messages.size() - 1);
        chatList.scrollToPosition(messages.size() - 1);
    }

    /**
     * Chooses the route from the message type. Image and audio files go to QiniuServerManager with
     * a DrawUploadCallback that holds the message; GIF and text messages are sent straight to the
     * room with gameId and roomId. For example, a GIF carries only its emotion name and is never
     * uploaded.
     */
    private void sendOrUpload(Message message) {
        String filePath = null;
        switch (message.getType()) {
            case Message.IMAGE_MSG:
                filePath = message.getLocalPicUrl();
                needsUpload = true;
                break;
            case Message.AUDIO_MSG:
                filePath = message.getLocalAudioUrl();
                needsUpload = true;
                break;
            case Message.GIF_MSG:
                filePath = message.getLocalGifUrl();
                needsUpload = false;
                break;
            default:
                needsUpload = false;
                break;
        }
        if (needsUpload) {// 需要上传七牛服务器
            QiniuServerManager.uploadToQiniuServer(filePath, message.getType(), new DrawUploadCallback(this, message));
        } else {// 不需要上传直接发送消息
            IqAndMessageSendManager.getInstance().sendMessage(message, gameId, roomId);
        }
    }

    public void hideSoft() {
        hideEmotionPanel();
        KeyboardUtil.hideKeyboard(this);
    }

    Handler messageHandler = new YouDrawIGuessHandler(this);

    private final int msgRecording = 1;
    private final int msgRecordEnd = 2;
    Handler uiHandler = new DrawShareHandler(this);

    /** 停止播放语音*/
    final void stopPlaying() {
        // Does nothing unless the player is playing. When it is, it stops playback and resets the
        // current voice-bubble animation to its first frame and redraws it.
        if (musicPlayer != null && musicPlayer.isPlaying()) {
            musicPlayer.stop();
            if (audioAnim != null) {
                audioAnim.stop();
                audioAnim.selectDrawable(0);
                audioAnim.invalidateSelf();
            }
        }
    }

    /**
     * Builds a new popup on every call and refreshes recordPressView, recordMoveView and
     * recordProgress, so those fields refer to the latest popup only after this runs.
     */
    final void showRecordPopup() {
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        recordView = inflater.inflate(R.layout.game_chat_record_layout, null);
        recordPopup = new PopupWindow(recordView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        recordPopup.showAtLocation(chatList, Gravity.CENTER, 0, 0);

        recordPopup.setFocusable(false);
        recordPopup.setOutsideTouchable(false);
        recordPopup.setBackgroundDrawable(new BitmapDrawable());
        recordPressView = (LinearLayout) recordView.findViewById(R.id.recordPressView);
        recordMoveView = (LinearLayout) recordView.findViewById(R.id.recordMoveView);
        recordProgress = (ProgressBar) recordView.findViewById(R.id.progressBar);
    }

    final void stopRecording() {
        // recorder stays null until startRecording has run once, hence the check.
        if (recorder != null) {
            recorder.stop();
        }
    }

    /**
     * Measures the recorded file's length in whole seconds with a throwaway MediaPlayer and
     * returns it as text clamped to 1 through 60. For example, 0.4 s gives 0 and becomes "1", and
     * 75 s becomes "60". Any failure while reading, including a null recorder, sets 0 and so also
     * returns "1"; the player is released before returning.
     */
    public  String getVideoTime() {
        int duration = 1;
        try {
            if (videoPlayer == null) {
                videoPlayer = new MediaPlayer();
                File playingFile = new File(recorder.getFilePath());
                LogUtil.i("文件playingFile:" + playingFile.getCanonicalPath());
                try {
                    videoPlayer.setDataSource(playingFile.getCanonicalPath());
                    videoPlayer.prepare();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // getDuration is in milliseconds; integer division drops the fraction, so 59999 ms
            // gives 59.
            duration = videoPlayer.getDuration() / 1000;
        } catch (Exception e) {
            e.printStackTrace();
            duration = 0;
        }
        if (duration < 1) {
            duration = 1;
        } else if (duration >= 60) {
            duration = 60;
        }
        String durations = String.valueOf(duration);
        videoPlayer.release();
        videoPlayer = null;
        return durations;
    }

    final void startRecording() {
        // A new recorder is made for each recording with the 60000 ms limit, and its callback is
        // bound to this activity.
        recorder = MediaManager.createRecoder(MAXT_DURATION, new DrawAudioRecordCallback(this));
        recorder.start();
    }

    View.OnTouchListener speakTouchListener = new YouDrawIGuessTouchListener(this);

    @SuppressWarnings("unused")
    public void onEventMainThread(GameRoomUserEntity.GameRoomUser data) {
        this.user = data;
        showGamerInfo(data);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(GameInviteResponend data) {
        // Code "0" means the invite succeeded; a ready-made text is then posted to the room chat
        // so others know to wait.
        if (data.code.equals("0")) {
            Toast.makeText(this, "邀请成功", Toast.LENGTH_LONG).show();
            sendChatMessage(Message.TEXT_MSG, "我已发起邀请，大家稍等片刻，马上有人来了", null);
        } else {
            Toast.makeText(this, "邀请失败", Toast.LENGTH_LONG).show();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(GameConcernResponend data) {
        // On success, the stored user is marked as followed and the open gamer dialog is
        // refreshed. This relies on user and gamerInfoDialog having been set by an earlier card
        // display.
        if (data.code.equals("0")) {
            ToastUtil.showToast(this, R.string.game_attend_success);
            user.isConcern = true;
            gamerInfoDialog.setGamerInfo(user);
        } else {
            ToastUtil.showToast(this, R.string.game_attend_fail);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        if (id == R.id.iv_icon) {// 点击聊天头像，弹出玩家卡片
            GameMiniCard gameMiniCard = new GameMiniCard();
            gameMiniCard.jid = ((Message) adapter.getItem(position)).getUserId();
            EventBus.getDefault().post(gameMiniCard);
        } else if (id == R.id.rl_img) {
            Message msg = (Message) adapter.getItem(position);
            String imgUrl = msg.getLocalPicUrl();
            // A sender's own picture is opened from its local path; a received one has no local
            // path and falls back to the remote URL.
            if (TextUtils.isEmpty(imgUrl)) {
                imgUrl = msg.getPictureUrl();
            }
            Intent intent = new Intent(this, GameImageLargeActivity.class);
            intent.putExtra("path", imgUrl);
            startActivity(intent);
        } else if (id == R.id.rl_aduio) {
            ImageView iv = (ImageView) view.findViewById(R.id.iv_audio);
            // The voice icon's background must be an AnimationDrawable, or this cast throws.
            audioAnim = (AnimationDrawable) iv.getBackground();

            Message message = (Message) adapter.getItem(position);

            String playPath = message.getLocalAudioUrl();
            //接收方获取语音地址
            if (TextUtils.isEmpty(playPath) && message.getVideoData() != null) {
                playPath = message.getVideoData().getVideoUrl();
            }

            // Tapping a different bubble first stops the previous bubble's animation and the
            // player, so only one voice message animates at a time.
            if (!lastAudioAnim.equals(audioAnim)) {
                stopAudioAnim();
            }
            if (!TextUtils.isEmpty(playPath)) {
                File playingFile = new File(playPath);
                // If the file is on disk, a tap plays it when idle and stops it when already
                // playing. A missing file is fetched with getAudioUrl(playPath) into
                // MediaManager.MEDIA_SAVE_PATH instead of being played on this tap.
                if (playingFile.exists()) {
                    if (musicPlayer != null && !musicPlayer.isPlaying()) {
                        musicPlayer.play(playPath);
                        audioAnim.start();
                    } else {
                        musicPlayer.stop();
                        audioAnim.stop();
                        audioAnim.selectDrawable(0);
                        audioAnim.invalidateSelf();
                    }
                } else {
                    TalreraHttp.createHttp().download(getAudioUrl(playPath),
                            MediaManager.MEDIA_SAVE_PATH, playPath, true,
                            true,
                            new DrawMusicDownloadListener(this));

                }
            }
            // Remembered so the next tap can tell whether a different bubble was chosen.
            lastAudioAnim = audioAnim;
        }
    }

    /**
     * Resets the previous bubble's animation to its first frame and stops any playback.
     */
    private void stopAudioAnim() {
        lastAudioAnim.stop();
        lastAudioAnim.selectDrawable(0);
        if (musicPlayer != null) {
            musicPlayer.stop();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        int maxHeight;
        // The camera's picture is read from MediaHelper.tmpuri, the gallery's from the returned
        // intent.
        if (requestCode == TalreraConstant.CHAT_TAKEPHOTO_RESULT) {
            if (resultCode == RESULT_OK) {
                pendingBitmap = null;
                Uri tmpuri = MediaHelper.tmpuri;
                if (NetworkUtil.isNetworkAvailable(this)) {
                    // Without the temporary camera URI there is no file to read, so the result is
                    // dropped.
                    if (tmpuri == null)
                        return;
                    String realFilePath = tmpuri.getPath();
                    boolean isWidth = BitmapUtil.isBitmapWidthGreaterThanHeight(realFilePath);

                    int rWidth = 0;
                    int rHeight = 0;
                    // Pictures already within 480 x 640 keep both bounds at 0. Larger ones are
                    // bounded to 640 x 480 when wider than tall and 480 x 640 otherwise; a 4000 x
                    // 3000 photo, for example, gets 640 x 480.
                    if(BitmapUtil.isBitmapSmallerThanRequest(realFilePath, 480, 640)){

                    }else if(isWidth){
                        rWidth = 640;
                        rHeight = 480;
                    }else{
                        rWidth = 480;
                        rHeight = 640;
                    }
                    Bitmap tmpbmp = BitmapUtil.getResizeBitmap(realFilePath, rWidth, rHeight);
                    if (tmpbmp == null) {
                        return;
                    }
                    // EXIF orientation is applied after resizing, so a photo tagged 90 degrees is
                    // turned upright before it is saved.
                    int rotation = getExifRotation(realFilePath);
                    if (rotation != 0) {
                        Matrix matrix = new Matrix();
                        matrix.preRotate(rotation);
                        tmpbmp = Bitmap.createBitmap(tmpbmp, 0, 0, tmpbmp.getWidth(), tmpbmp.getHeight(), matrix, true);
                    }

                    // The image folder is created if needed, and the saved copy keeps the source
                    // file's name.
                    File locFile = new File(PathConstant.IMAGE_PATH + "/");
                    if (!locFile.exists()) {
                        locFile.mkdirs();
                    }
                    locFile = new File(PathConstant.IMAGE_PATH + "/" + new File(realFilePath).getName());
                    Uri uri = Uri.fromFile(locFile);
                    // realFilePath是文件实际存在的路径
                    BitmapUtil.compressBitmap(this, tmpbmp, uri);
                    // Thumbnails are capped at 60 px high on screens narrower than 480 px and at
                    // 80 px otherwise.
                    if (GameModule.screenWidth < 480) {
                        maxHeight = 60;
                    } else {
                        maxHeight = 80;
                    }

                    int limitHeight = tmpbmp.getHeight() <= maxHeight ? tmpbmp.getHeight() : maxHeight;

                    // limitHeight is the smaller of the height and maxHeight, so this holds only
                    // when the bitmap is taller than maxHeight. It is then scaled once to 30
                    // percent: a 640 px high picture with an 80 px cap becomes 192 px high. The
                    // file written above keeps the unscaled size.
                    if (tmpbmp.getHeight() > limitHeight) {
                        try {
                            Matrix matrix = new Matrix();
                            float t = 0.3F;
                            matrix.postScale(t, t);
                            tmpbmp = Bitmap.createBitmap(tmpbmp, 0, 0, tmpbmp.getWidth(), tmpbmp.getHeight(), matrix, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    pendingBitmap = tmpbmp;

                    // The chat message carries the path of the compressed copy, not the camera's
                    // original file.
                    sendChatMessage(Message.IMAGE_MSG, locFile.getAbsolutePath(), null);
                }
            }
        } else if (requestCode == TalreraConstant.CHAT_SELECTPHOTO_RESULT && resultCode == RESULT_OK && intent != null) {
            // The gallery path comes from FileUtil when it can resolve the URI, otherwise from the
            // URI's own path.
            Uri uri = intent.getData();
            if (NetworkUtil.isNetworkAvailable(this)) {
                if (uri != null) {
                    String realpath="";
                    if (FileUtil.getFilePathByUri(uri) != null) {
                        realpath=FileUtil.getFilePathByUri(uri);
                    } else {
                        realpath=uri.getPath();
                    }
                    File file = FileUtil.getFileByPath(realpath);
                    if (file != null && file.length() > 0 && FileUtil.getMIMEType(file).endsWith("image/*")) {
                        File locFile = new File(PathConstant.IMAGE_PATH + "/");
                        if (!locFile.exists()) {
                            locFile.mkdirs();
                        }
                        // The copy is named after the current time in milliseconds times two.
                        locFile = new File(PathConstant.IMAGE_PATH + "/" + System.currentTimeMillis() * 2);
                        Bitmap tmpbmp = null;

                        boolean isWidth = BitmapUtil.isBitmapWidthGreaterThanHeight(realpath);

                        int rWidth = 0;
                        int rHeight = 0;
                        if(BitmapUtil.isBitmapSmallerThanRequest(realpath, 480, 640)){

                        }else if(isWidth){
                            rWidth = 640;
                            rHeight = 480;
                        }else{
                            rWidth = 480;
                            rHeight = 640;
                        }
                        tmpbmp = BitmapUtil.getResizeBitmap(realpath, rWidth, rHeight);

                        if(tmpbmp!= null){
                            // The file is written only if no file of that name exists yet; the
                            // rotation and compression steps run only in that case.
                            if(!locFile.exists()) {
                                int rotation = getExifRotation(realpath);
                                if (rotation != 0) {
                                    Matrix matrix = new Matrix();
                                    matrix.preRotate(rotation);
                                    tmpbmp = Bitmap.createBitmap(tmpbmp, 0, 0, tmpbmp.getWidth(), tmpbmp.getHeight(), matrix, true);
                                }
                                BitmapUtil.compressBitmap(this, tmpbmp, Uri.fromFile(locFile));
                            }

                            if(GameModule.screenWidth < 480){
                                maxHeight = 60;
                            }else {
                                maxHeight = 80;
                            }

                            int limitHeight = tmpbmp.getHeight() <= maxHeight ? tmpbmp.getHeight() : maxHeight;

                            if(tmpbmp.getHeight() > limitHeight){
                                try {
                                    Matrix matrix = new Matrix();
                                    float t = 0.3F;
                                    matrix.postScale(t,t);
                                    tmpbmp = Bitmap.createBitmap(tmpbmp, 0, 0, tmpbmp.getWidth(), tmpbmp.getHeight(), matrix, true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // As in the camera branch, pendingBitmap gets the possibly scaled
                            // bitmap while the message points at the saved file.
                            pendingBitmap = tmpbmp;

                            sendChatMessage(Message.IMAGE_MSG, locFile.getAbsolutePath(), null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns the EXIF orientation tag into degrees: 90, 180 or 270 for the three rotate tags, and 0
     * for every other tag. An empty or null path, or an unreadable file, also gives 0.
     */
    private int getExifRotation(String path) {
        if (path == null || path.length() == 0) {
            return 0;
        } else {
            int rotation = 0;
            try {
                ExifInterface exif = new ExifInterface(path);
                rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                switch (rotation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotation = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotation = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotation = 270;
                        break;
                    default:
                        rotation = 0;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            return rotation;
        }
    }

    private void hideEmotionPanel() {
        // The emoji fragment, found by its tag, is hidden rather than removed, so reopening it
        // keeps its state.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("tag_emotion_fragment");
        if(fragment!=null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.hide(fragment);
            ft.commit();
        }
        emotionContainer.setVisibility(View.GONE);
    }

    private void showEmotionPanel() {
        // The fragment is created and added under its tag only the first time; later calls just
        // show it again.
        EmotionFragment fragment = (EmotionFragment) getSupportFragmentManager().findFragmentByTag("tag_emotion_fragment");

        if(fragment==null) {
            fragment = new EmotionFragment();

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.fl_emotion_container, fragment, "tag_emotion_fragment");
            ft.commit();
        }else{
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.show(fragment);
            ft.commit();
        }
        emotionContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEmotionClick(EmotionManager.EmotionType emotionType, Emotion emotion) {
        // A normal emoji is appended to the text box as a span for later sending. A GIF is sent at
        // once as its own message, using the emotion's name.
        if(emotionType==EmotionManager.EmotionType.normal){
            Editable text = inputEditText.getText();
            text.append(EmotionTextUtils.toSpannable(this, emotion.getFaceName()));
        }else if(emotionType==EmotionManager.EmotionType.gif){
            sendChatMessage(Message.GIF_MSG, emotion.getName(), null);
        }
    }

    @Override
    public void onEmotionDelete() {

    }

    @Override
    public void onEmotionBarClick(FaceShowFragment.ClickType object) {
        // The manage button of the emoji bar deletes an emotion from the text box through
        // EmotionTextUtils.deleteEmotion.
        if(object == FaceShowFragment.ClickType.mangeEmo){
            EmotionTextUtils.deleteEmotion(inputEditText);
        }
    }

    @Override
    public void onBackPressed() {
        // Voice playback is stopped before finishing so audio does not keep running after the room
        // closes.
        stopPlaying();
        finish();
    }

    @Override
    public void onPainting(int type, Object object) {
        if(type == 1000) {// 隐藏键盘
            hideSoft();
        }else if(type == 1001){
            IqSendManager.sendDrawGuessMakePicIq((DrawContentEntity) object, roomId, gameId);
        }else if (type == DrawBoardView.CLEAR){
            DrawContentEntity d = new DrawContentEntity();
            d.setClear(true);
            IqSendManager.sendDrawGuessMakePicIq(d, roomId, gameId);
        }
    }

    /**
     * One dialog is created and reused; each call loads the new words, time and round into it
     * before showing.
     */
    public void showSelectWordDialog(SelectWordDialogData selectWordData) {
        if(wordsDialog == null){
            wordsDialog = new SelectWordsDialog(this);
            wordsDialog.setOnClickResponseListener(this);
        }
        wordsDialog.setDialogData(selectWordData);
        wordsDialog.showDialog();
    }

    @Override
    public void onClickResponse(int type, Object data, Object anwser) {
        if(type == SelectWordsDialog.CHANGE_WORDS_BUTTON_CLICK){
            IqSendManager.sendDrawGuessChangeWordsIq(roomId, wordsDialog.getWordList());
        }else if(type == SelectWordsDialog.STRING_Back){
            String word = (String) data;
            drawnwordText = (String) anwser;
            IqSendManager.sendDrawGuessChooseWordsIq(roomId, word);
        }
    }

    /**
     * Shows the round result with the picture as this user saw it: the drawer's own board bitmap
     * or the guess view's rendering. The drawer's icon is looked up with the current drawerId, so
     * callers must run this before drawerId is replaced.
     */
    public void showGameOverDialog(YouDrawIGuessEntity data) {
        if (gameOverDialog == null) {
            gameOverDialog = new GameOverDialog(this);
            gameOverDialog.setOnClickBackListener(this);
        }

        if (isDrawer) {
            drawnBitmap = drawBoardView.getBitmap();
        } else {
            drawnBitmap = answerView.getDrawedBitmap();
        }

        String picUrl = gamerAdapter.getIconUrl(drawerId);
        gameOverDialog.setData(data.getWord(), data.getCount(), drawnBitmap, picUrl);
        gameOverDialog.showDialog();
    }

    @Override
    public void onClickBack(int type, Object data) {
        if (type == 1001) {
            HttpManager.sendGift(AppConfig.appuserId, drawerId,
                    AppConfig.token, GameGift.EGG_ID, new DrawEggGiftResponseListener(this));
        } else if (type == 1000) {
            HttpManager.sendGift(AppConfig.appuserId, drawerId,
                    AppConfig.token, GameGift.ROSE_ID, new DrawRoseGiftResponseListener(this));
        }
        gameOverDialog.dismissDialog();
    }

    @Override
    public void onEvent(IqEvent iqEvent) {
        super.onEvent(iqEvent);
        
        if (iqEvent == null) {
            return;
        }

        int eventId = iqEvent.getEventId();
        if(eventId == EventConstan.MESSAGE){
            MessageEntity entity = (MessageEntity) iqEvent.getObject();
            if(entity==null){
                return;
            }
            Message message = entity.getMessage();
            // Only player chat is marked as non-system, and every received message is shown as
            // someone else's.
            if(entity.getChatType() == Message.GAMER_MSG){
                message.setSystemMsg(false);
            }else{
                message.setSystemMsg(true);
            }
            message.setsType(Message.MSG_HE);

            RecyclerView.LayoutManager layoutManager = chatList.getLayoutManager();
            if(layoutManager instanceof LinearLayoutManager){
                LinearLayoutManager my = (LinearLayoutManager) layoutManager;
                // If the user has scrolled up, the message is appended without moving the list.
                // Otherwise it is appended and the list jumps to the bottom. For example, with 20
                // messages and row 12 as the last visible, the new row is added and the view stays
                // at row 12.
                int position = my.findLastVisibleItemPosition();
                if(position<messages.size()-1){
                    messages.add(message);
                    chatList.getAdapter().notifyItemInserted(messages.size() - 1);
                }else{
                    messages.add(message);
                    chatAdapter.notifyDataSetChanged();
                    chatList.scrollToPosition(messages.size()-1);
                }
            }
            return;
        }else if(eventId == EventConstan.roomController_server_otherEnter){
            User gamer = (User) iqEvent.getObject();
            if (gamer == null) {
                return;
            }
            // A player who joins while in the ready role is shown as in-game, and is placed at the
            // front of the player strip.
            if (gamer.getRole() == GamerListAdapter.READY) {
                gamer.setRole(GamerListAdapter.GAMEING);
            }
            gamerAdapter.addGamerAtFirst(gamer);
        } else if (eventId == EventConstan.roomController_outRoom) {
            finish();
        } else if (eventId == EventConstan.roomController_server_otherOut) {
            YouDrawIGuessEntity data = (YouDrawIGuessEntity) iqEvent.getObject();
            String userId = data.getUserId();
            // A departing player is removed both from the player strip and from the ready view.
            gamerAdapter.deleteGamer(userId);
            readyView.removeGamer(userId);
        } else if (eventId == EventConstan.roomController_userInfo) {
            // The card reply is in, so cards may be opened again; the user is stored for a later
            // concern reply.
            canOpenCard = true;
            //游戏卡片
            GameRoomUserEntity userInfo = (GameRoomUserEntity) iqEvent.getObject();
            if (userInfo == null) return;
            user = userInfo.getUser();
            showGamerInfo(userInfo.getUser());
        } else if (eventId == EventConstan.guessPicController_ready) {
            //个人发送准备成功
            YouDrawIGuessEntity readyData = (YouDrawIGuessEntity) iqEvent.getObject();
            readyBtn.setText("已准备");
            readyBtn.setBackgroundResource(R.drawable.hui_cicle);
            isReadyPhase = false;
            myPosition = readyData.getUserNum();
            answerView.setIsPlaying(true);
            readyView.addGamer(new User(myPosition, AppConfig.gendar, AppConfig.avatar, 2));
            gamerAdapter.updateGamerRole(AppConfig.appuserId, GamerListAdapter.READY);
            sendChatMessage(Message.TEXT_MSG, getString(R.string.game_i_ready), null);
        } else if (eventId == EventConstan.guessPicController_server_ready) {
            // From a server ready until a cancel or game over, leaving needs the exit dialog.
            canLeave = false;
            if (readyView != null) {
                readyView.setBottomTip(getString(R.string.game_start_tip));
            }
        }else if (eventId == EventConstan.guessPicController_server_readyCancel) {//取消准备
            readyView.setBottomTip(getString(R.string.game_start_tip1));
            canLeave = true;
        } else if (eventId == EventConstan.guessPicController_server_begin) {// 每轮开始的时候回调
            // Only the first round of a game hides the ready bar.
            if (isReadyPhase) {
                readyBottomView.setVisibility(View.GONE);
                isReadyPhase = false;
            }
            // Board, guess view and received strokes are all emptied so the new round starts on a
            // blank canvas.
            drawBoardView.justClear();
            answerView.clear();
            drawPoints.clear();

            if (gameOverDialog != null)
                gameOverDialog.dismissDialog();
            YouDrawIGuessEntity data = (YouDrawIGuessEntity) iqEvent.getObject();
            drawerId = data.getUserId();
            gamerAdapter.updateGamerRole();//更新所有玩家的身份
            gamerAdapter.updateDrawingUser(drawerId, data.getRound());

            // The drawer gets the word-choice dialog and the drawing board at its seat; everyone
            // else gets the guess view in the word-choice state, with the drawer's avatar and
            // their own seat.
            if (AppConfig.appuserId.equals(drawerId)) {//当前用户是绘画者
                isDrawer = true;
                SelectWordDialogData selectWordData = new SelectWordDialogData();
                selectWordData.setSelectTime(data.getTime());
                selectWordData.setWords(data.getWordList());
                selectWordData.setGameCount(data.getRound());
                selectWordData.setGamerNum(data.getRound());
                showSelectWordDialog(selectWordData);

                drawBoardView.setGamerPosition(myPosition);
                drawBoardView.setVisibility(View.VISIBLE);
                readyView.setVisibility(View.GONE);
                answerView.setVisibility(View.GONE);
            } else {
                isDrawer = false;
                data.setUserNum(myPosition);
                data.setAvatar(gamerAdapter.getIconUrl(drawerId));
                answerView.setGameState(AnwserAndOnlookerView.SELECT_WORDS_STATE, data);
                answerView.setVisibility(View.VISIBLE);
                drawBoardView.setVisibility(View.GONE);
                readyView.setVisibility(View.GONE);
            }
            gamerAdapter.updateUserRole();
        } else if (eventId == EventConstan.guessPicController_changeWord) {
            // Replaces the words in an open dialog; the event is ignored if the dialog was never
            // created.
            List listdata = (List) iqEvent.getObject();
            if (wordsDialog != null) {
                wordsDialog.setWordsList(listdata);
            }
        } else if (eventId == EventConstan.guessPicController_chooseWord) {
            WordEntity entity = (WordEntity) iqEvent.getObject();
            // Confirms the drawer's pick: the word sent back replaces the one stored in
            // onClickResponse and becomes the board's answer.
            wordsDialog.dismissDialog();
            if (entity != null) {
                drawnwordText = entity.getWordText();
                drawBoardView.setDrawAnwser(drawnwordText);
            }
        } else if (eventId == EventConstan.guessPicController_server_otherReady) {
            User data = (User) iqEvent.getObject();
            if (data == null) {
                return;
            }
            // The server sends only the user id, so avatar and gender are taken from the player
            // strip before the player joins the ready view.
            data.setAvatar(gamerAdapter.getIconUrl(data.getUserId()));
            data.setRole(GamerListAdapter.READY);
            data.setGendar(gamerAdapter.getSex(data.getUserId()));
            readyView.addGamer(data);
            gamerAdapter.updateGamer(data);
        } else if (eventId == EventConstan.guessPicController_server_chooseWord) {//时间到 选词开始绘制
            // Drawing begins, whether the drawer chose a word or the choice time ran out. The
            // timer is shown, message 1001 goes to messageHandler, the board gets the word, the
            // guess view moves to the drawing state, and any open word dialog is closed.
            timerTv.setVisibility(View.VISIBLE);
            messageHandler.sendEmptyMessage(1001);
            YouDrawIGuessEntity data = (YouDrawIGuessEntity) iqEvent.getObject();
            drawnwordText = data.getWordText();
            drawBoardView.setDrawAnwser(drawnwordText);
            data.setUserNum(myPosition);
            data.setAvatar(gamerAdapter.getIconUrl(drawerId));
            answerView.setGameState(AnwserAndOnlookerView.START_DRAW_STATE, data);
            if (wordsDialog != null) {
                wordsDialog.dismissDialog();
            }
        } else if (eventId == EventConstan.guessPicController_makePic) {
            DrawContentEntity data = (DrawContentEntity) iqEvent.getObject();
            if (data != null) {
                if (data.isClear()) {//清空画布
                    // A clear command empties the stroke list and pushes the empty list to the
                    // guess view.
                    drawPoints.clear();
                    answerView.setDrawPointContent(drawPoints);
                } else {
                    DrawPoint point = data.getDrawPoint();
                    PointInfo info = data.getPointInfo();
                    Paint p = new Paint();
                    int color = info.getColor();
                    // Colour 0 is drawn white; any other value n selects palette entry n - 1, so
                    // colour 3 uses getPaintColor(2).
                    if (color == 0) {
                        p.setColor(Color.WHITE);
                    } else {
                        p.setColor(drawBoardView.getPaintColor(color - 1));
                    }
                    p.setStrokeWidth(info.getWidth());
                    // The sender's palette size maps its coordinates onto this screen. x is scaled
                    // by screenWidth / w and y by the guess view's height / h. For example, with w
                    // = 720, screenWidth = 1080, h = 900 and a view height of 600, the point (100,
                    // 300) lands at (150, 200). A size of 0 leaves its coordinate unscaled.
                    float w = data.getPaletteWidth();
                    float h = data.getPaletteHeight();
                    float x = point.getX();
                    float y = point.getY();
                    // 按本机画板尺寸换算对方的坐标
                    if (w != 0) {
                        // w is a float, so this divides in floating point rather than truncating.
                        x *= GameModule.screenWidth / w;
                    }
                    if (h != 0) {
                        y *= answerView.getHeight() / h;
                    }

                    StrokeLine line;
                    // A down event starts a zero-length segment at the point itself. Any other
                    // event draws from the previous point (lastX, lastY) to this one. Points must
                    // therefore arrive in stroke order: down at (10, 10) then a move to (20, 15)
                    // gives a segment from (10, 10) to (20, 15).
                    if (point.isDown()) {
                        line = new StrokeLine(x, y, p);
                    } else {
                        line = new StrokeLine(lastX, lastY, p);
                    }
                    line.setEndX(x);
                    line.setEndY(y);

                    lastX = x;
                    lastY = y;
                    drawPoints.add(line);
                    answerView.setDrawPointContent(drawPoints);
                }
            }
        } else if (eventId == EventConstan.guessPicController_server_hintPicSec) {
            // Hint updates reuse the drawing state, with this user's seat filled in.
            YouDrawIGuessEntity entity = (YouDrawIGuessEntity) iqEvent.getObject();
            entity.setUserNum(myPosition);
            answerView.setGameState(AnwserAndOnlookerView.START_DRAW_STATE, entity);
        } else if(eventId == EventConstan.guessPicController_server_roundEnd){// 本轮结束
            // The round ends. readySent is reset, and non-drawers see the result dialog while
            // drawerId still names this round's drawer. Only after that is drawerId replaced with
            // the entity's user id, and message 1000 is posted after roundDelay.
            readySent = false;
            YouDrawIGuessEntity data = (YouDrawIGuessEntity) iqEvent.getObject();
            drawerNick = data.getNick();
            if (!AppConfig.appuserId.equals(drawerId)) {
                showGameOverDialog(data);
            }
            drawerId = data.getUserId();
            messageHandler.sendEmptyMessageDelayed(1000, roundDelay);
        } else if(eventId == EventConstan.userController_server_giftNotice){
            GiftNotice notice = (GiftNotice) iqEvent.getObject();
            if(notice==null){
                return;
            }
            String giftId = notice.getGiftId();
            // A rose id plays the rose animation; any other gift id plays the egg animation. Each
            // is skipped while the same animation is still running.
            if(GameGift.ROSE_ID.equals(giftId)){
                if (!SimpleAnimatorManager.isAnimatingRose) {
                    SimpleAnimatorManager.startXmlAnim(this, roseIv, R.anim.anim_send_rose, SimpleAnimatorManager.TIME_ROSE);
                }
            }else{
                if (!SimpleAnimatorManager.isAnimatingEgg) {
                    SimpleAnimatorManager.startBackGroudAnim(this, eggIv, SimpleAnimatorManager.TIME_EGG);
                }
            }
        } else if (eventId == EventConstan.guessPicController_server_gameover) {
            // Returns the room to the ready stage: the ready view is emptied and shown, players
            // are marked unready, the ready button is reset, and the board and guess view are
            // hidden.
            canLeave = true;
            drawBoardView.setVisibility(View.GONE);
            readyView.setGamersList(null);
            readyView.setBottomTip(getString(R.string.game_start_tip1));
            gamerAdapter.updateUserRoleUnready();
            readyView.setVisibility(View.VISIBLE);
            readyBottomView.setVisibility(View.VISIBLE);
            readyBtn.setText("准备");
            readyBtn.setBackgroundResource(R.drawable.ready_circle);
            isReadyPhase = true;
            answerView.setVisibility(View.GONE);
        } else if (eventId == EventConstan.NETWORK_UNAVAILABLE) {//网络中断提示
            ToastUtil.showToast(this, R.string.game_no_net);
        } else if (eventId == EventConstan.RECONNECT_INTERRUPT_NETWORK) {// 重连
            // After the connection comes back, the room is entered again, and the flag makes the
            // enterRoom reply rebuild the screen.
            IqSendManager.sendEnterRoomIq(roomId);
            isReconnecting = true;
        } else if(eventId == EventConstan.roomController_enterRoom){
            // enterRoom events are used only to finish a reconnect; at other times they are
            // ignored here.
            if(isReconnecting){
                roomAccept = (RoomAccept) iqEvent.getObject();
                initRoomState();
                isReconnecting = false;
            }
        }
    }

    /**
     * One gamer dialog is created and reused; each call loads the new user before showing it.
     */
    private void showGamerInfo(GameRoomUserEntity.GameRoomUser userInfo) {
        if (gamerInfoDialog == null) {
            gamerInfoDialog = new GamerInfoDialog(this);
            gamerInfoDialog.setOnClickBackListener(this);
        }
        gamerInfoDialog.setGamerInfo(userInfo);
        gamerInfoDialog.showDialog();
    }

    @Override
    public void onClickAttendBack(int type, Object data) {
        // A follow tap posts a GameConcern for that player's id; the result comes back as a
        // GameConcernResponend event.
        if (type == GamerInfoDialog.ATTEND) {
            String jid = (String) data;
            GameConcern gameConcern = new GameConcern();
            gameConcern.jid = jid;
            EventBus.getDefault().post(gameConcern);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press counts, so a held key does not repeat the action. When leaving
        // is allowed, the out-room IQ is sent and the activity finishes at once; otherwise the
        // exit dialog is shown. The menu is dismissed in both cases and the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (canLeave) {
                IqSendManager.sendOutRoomIq(roomId);
                finish();
            } else {
                showExitDialog();
            }
            menuPopup.dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
