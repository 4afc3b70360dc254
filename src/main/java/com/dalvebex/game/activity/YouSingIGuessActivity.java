package com.dalvebex.game.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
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
import com.dalvebex.game.entity.EventConstan;
import com.dalvebex.game.entity.GameChangeSongEntity;
import com.dalvebex.game.entity.GameGift;
import com.dalvebex.game.entity.GameRecordEntity;
import com.dalvebex.game.entity.GameRoomUserEntity;
import com.dalvebex.game.entity.GiftNotice;
import com.dalvebex.game.entity.IqEvent;
import com.dalvebex.game.entity.Message;
import com.dalvebex.game.entity.MessageEntity;
import com.dalvebex.game.entity.Room;
import com.dalvebex.game.entity.RoomAccept;
import com.dalvebex.game.entity.User;
import com.dalvebex.game.entity.VideoData;
import com.dalvebex.game.entity.YouDrawIGuessEntity;
import com.dalvebex.game.entity.YouSingIGuessEntity;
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
import com.dalvebex.game.view.GameSongOverDialog;
import com.dalvebex.game.view.GamerInfoDialog;
import com.dalvebex.game.view.GuessSongView;
import com.dalvebex.game.view.HorizontalListView;
import com.dalvebex.game.view.RoomExitDialog;
import com.dalvebex.game.view.SingerView;
import com.dalvebex.game.view.SoftKeyboardLayout;
import com.dalvebex.game.view.YouDrawIGuessView.GameReadyView;
import com.dalvebex.game.view.YouDrawIGuessView.LineShape;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Vector;

/**
 * @description 你唱我猜游戏
 */
public class YouSingIGuessActivity extends GameBaseActivity implements View.OnClickListener
        , AdapterView.OnItemClickListener, BaseQuickAdapter.OnRecyclerViewItemChildClickListener
        , FaceShowFragment.OnEmotionListener, GameSongOverDialog.OnClickBackListener
        , GamerInfoDialog.OnClickAttendListener, GuessSongView.OnBroadcaseRecordListener
        , SingerView.SingerViewListener, RoomExitDialog.RoomExitListener {

    //getViews
    private ImageView menuIcon;
    private TextView gameNameText, gamerIdText;
    private ImageView recordIcon, emotionIcon;
    ImageView photoIcon;
    TextView timerText, speakText;
    private TextView inviteText;
    private FrameLayout emotionContainer;
    private HorizontalListView gamerList;
    private Button readyButton;
    Button hintButton;
    RecyclerView chatList;
    private EditText inputEdit;
    private View readyBottomContent;
    private GameReadyView readyView;
    SingerView singerView;
    GuessSongView guessSongView;
    //----
    private LayoutInflater layoutInflater;
    //----chat list ：saved all chat msg
    private GameChatAdapter chatAdapter;
    private GamerListAdapter gamerListAdapter;
    /**
     * Animation of the voice bubble tapped most recently; stopMusic resets it to its first frame
     * when playback is stopped.
     */
    AnimationDrawable audioAnimation;
    ArrayList<Message> chatMessages = new ArrayList<>();
    //----
    String roomId;
    String gameId;
    private String singerUserId;
    String currentNick;
    //----
    TextView sendMsgText;
    TextView recordButton;
    boolean isSending = false;
    /**
     * Handler given this activity; shareGame posts its screenshot runnable on a separate plain
     * Handler.
     */
    Handler sharingHandler = new YouSingShareHandler(this);
    /**
     * Set by shareGame so that a second share tap is ignored while one is already running.
     */
    boolean isSharing = false;
    //----
    boolean hasPendingRecord = false, isRecordingDone, isRecordMode = false;
    PopupWindow recordPopup = null;
    private Bitmap selectedBitmap;
    float pressY;
    private ImageView eggAnimIcon, roseAnimIcon;
    /**
     * Receives the bare messages 1000, 1001 and 1002 sent by the begin, choose-song and round-end
     * events; the handler class decides what each one does.
     */
    Handler timerHandler = new SingProgressHandler(this);
    /**
     * Relative name of the latest round recording, taken from the make-song event and resolved
     * under GAME_RECORD_SAVE_PATH by startBroadcaseGameRecord.
     */
    private String recordAudioUrl;
    String lastRecordPath;
    /**
     * Length of the latest recording as parsed from the server; shown in the guess view and passed
     * to the round-over dialog.
     */
    int recordDuration;
    //----

    //----other
    Random random;
    GameSongOverDialog songOverDialog;
    String[] eggMessages, roseMessages;
    //----popup view
    private PopupWindow menuPopup;
    private View recordPopupView;
    LinearLayout recordPressView, recordMoveView;
    ProgressBar recordProgressBar;
    //----recordVoice
    IAudioRecorderEngine audioRecorder;
    MusicPlayer musicPlayer;

    File tempFile;
    private MediaPlayer videoPlayer = null;
    /**
     * Upper limit for one voice recording, 60 000 ms, passed to the recorder in startRecording.
     */
    public final int MAXT_DURATION = 60 * 1000;
    /**
     * Delay of 10 000 ms between a round-end event and the message 1000 sent to timerHandler.
     */
    private static int roundEndDelay = 10 * 1000;
    private View drawLayout;
    long startTime = 0;
    long endTime = 0;
    /**
     * True when the next emotion-icon tap should open the emotion panel; showEmotionImage flips it
     * each time the icon changes.
     */
    private boolean isEmotionShown = true;
    /**
     * Written by uploadAndSend for every outgoing message and read straight after, so it only
     * holds the last message's decision.
     */
    private boolean needsUpload = true;
    /**
     * Stays -1 until the server's ready reply supplies this player's number.
     */
    private int userNum = -1;
    private Vector<LineShape> strokes = new Vector<>();
    /**
     * Whether leaving needs no confirmation: cleared when the server reports the ready phase, set
     * again on ready cancel and game over.
     */
    private boolean canExit = true;
    View.OnTouchListener speakTouchListener = new SingRecordTouchListener(this);
    View.OnTouchListener recordTouchListener = new SingVoiceTouchListener(this);
    int maxRoundTime = 60;
    int roundCount = 10;
    private Intent intent;
    private RoomAccept roomAccept;
    public boolean isInvitePlaza = false;
    public boolean isInviteOrg = false;
    private Room room;
    private boolean showReadyBottom = true;
    /**
     * Keeps the ready IQ from being sent twice; reset only by the round-end event.
     */
    private boolean readyPressed;
    private boolean refreshUserInfo = true;

    private RoomExitDialog inviteDialog;

    /**
     * Set while a re-enter IQ is pending after a network break, so only that enter-room reply
     * rebuilds the room.
     */
    private boolean reconnecting;
    /**
     * Path that the singer view's BROADCASE_RECORD callback plays back when it is not empty.
     */
    String broadcastRecordPath;
    private GamerInfoDialog gamerInfoDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_yousingiguess;
    }

    @Override
    protected void initViews() {

        // Views must exist before the adapters and listeners below are attached to them.
        findViews();
        gamerListAdapter = new GamerListAdapter(this);
        gamerList.setAdapter(gamerListAdapter);
        gamerList.setOnItemClickListener(this);

        chatAdapter = new GameChatAdapter(this, chatMessages);
        chatList.setLayoutManager(new LinearLayoutManager(this));
        chatList.setAdapter(chatAdapter);
        // Holding the speak text starts voice recording through this listener, while tapping the
        // chat list hides the keyboard and emotion panel.
        speakText.setOnTouchListener(speakTouchListener);
        chatList.setOnTouchListener(new HideSoftOnTouchListener(this));
        chatAdapter.setOnRecyclerViewItemChildClickListener(this);

        // One shared player serves voice bubbles and round recordings, so starting one source
        // checks whether the other is already playing.
        musicPlayer = MediaManager.createMusicPlayer(this, new YouSingMusicCallback(this));
        inputEdit.addTextChangedListener(new InputTextWatcher(this));
    }

    /**
     * Binds every view, routes clicks to onClick and wires the singer and guess views back to this
     * activity.
     */
    private void findViews() {
        readyBottomContent = findViewById(R.id.ready_bottom_content);
        inviteText = (TextView) findViewById(R.id.tv_invite);
        inviteText.setOnClickListener(this);
        sharePopWindowView = findViewById(R.id.onSoftKeyBoardView);
        timerText = (TextView) findViewById(R.id.timerTv);
        gameNameText = (TextView) findViewById(R.id.gameName);
        gamerIdText = (TextView) findViewById(R.id.gamerId);
        menuIcon = (ImageView) findViewById(R.id.menuIv);
        gamerList = (HorizontalListView) findViewById(R.id.gamerList);
        chatList = (RecyclerView) findViewById(R.id.rv_list);
        recordIcon = (ImageView) findViewById(R.id.recordIv);
        inputEdit = (EditText) findViewById(R.id.inputEt);
        photoIcon = (ImageView) findViewById(R.id.photoIv);
        emotionIcon = (ImageView) findViewById(R.id.emotionIv);
        speakText = (TextView) findViewById(R.id.speakTv);
        emotionContainer = (FrameLayout) findViewById(R.id.fl_emotion_container);
        readyButton = (Button) findViewById(R.id.readyBtn);
        hintButton = (Button) findViewById(R.id.gameHint);
        readyView = (GameReadyView) findViewById(R.id.readyView);
        singerView = (SingerView) findViewById(R.id.singerView);
        guessSongView = (GuessSongView) findViewById(R.id.guessSongView);
        eggAnimIcon = (ImageView) findViewById(R.id.eggAnimIv);
        roseAnimIcon = (ImageView) findViewById(R.id.roseAnimIv);
        sendMsgText = (TextView) findViewById(R.id.sendMsgTv);
        recordButton = (TextView) findViewById(R.id.recordBtn);
        drawLayout = findViewById(R.id.youDrawIGuessLayout);


        // The record button uses its own touch listener, separate from the speak button's chat
        // recording.
        recordButton.setOnTouchListener(recordTouchListener);
        speakText.setOnClickListener(this);
        inputEdit.setOnClickListener(this);
        emotionIcon.setOnClickListener(this);
        recordIcon.setOnClickListener(this);
        photoIcon.setOnClickListener(this);
        sendMsgText.setOnClickListener(this);
        readyButton.setOnClickListener(this);
        hintButton.setOnClickListener(this);
        menuIcon.setOnClickListener(this);
        gameNameText.setText(getString(R.string.game_you_sing_i_guess));

        singerView.setOnClickBackSingerViewListener(this);
        guessSongView.setOnBroadcaseRecordListener(this);
        singerView.setActivity(this);
        // The animator manager keeps these views in static fields, so its gift animations play on
        // this screen's icons.
        SimpleAnimatorManager.eggIv = eggAnimIcon;
        SimpleAnimatorManager.roseIv = roseAnimIcon;

        drawLayout.setOnTouchListener(new HideSoftOnTouchListener(this));

        ((SoftKeyboardLayout) sharePopWindowView).setOnSoftKeyboardListener(new YouSingKeyboardListener(this));
    }


    @Override
    protected void initData() {

        // Egg and rose message arrays are loaded once here; the room data comes from the starting
        // intent.
        random = new Random();
        eggMessages = getResources().getStringArray(R.array.sing_guess_send_egg);
        roseMessages = getResources().getStringArray(R.array.sing_guess_send_rose);
        intent = getIntent();
        // refreshRoom reads this object, so it must be set before that call; on reconnect it is
        // replaced from the enter-room event.
        roomAccept = (RoomAccept) intent.getSerializableExtra(GameParkActivity.ROOM_DATA);
        refreshRoom();
    }

    private void refreshRoom() {
        // Rebuilds the room screen from roomAccept; it runs at start-up and again after a
        // reconnect.
        room = roomAccept.getRoom();
        if (isPlazaRoom()) {
            gamerIdText.setVisibility(View.GONE);
        } else {
            gamerIdText.setText("ID :" + room.getId());
            gamerIdText.setVisibility(View.VISIBLE);
        }
        // Only the room owner gets the owner variant of the menu, selected by the boolean flag.
        if (AppConfig.appuserId.equals(room.getOwner())) {
            menuPopup = new MenuPopWindow(this, new PopupMenuClickListener(), true);
        } else {
            menuPopup = new MenuPopWindow(this, new PopupMenuClickListener(), false);
        }
        roomId = room.getId();
        gameId = intent.getStringExtra(GameParkActivity.GAME_ID);
        List<User> list = new ArrayList<>();
        list.addAll(roomAccept.getPlayers());
        gamerListAdapter.setGameType(User.YOU_SING_I_GUESS);
        gamerListAdapter.addGamerList(list);

        singerView.setVisibility(View.GONE);
        if (room != null) {
            // A status above 1 skips the lobby: the ready area is hidden and the guess view opens
            // in its select-song state.
            if (room.getStatus() > 1) {
                readyBottomContent.setVisibility(View.GONE);
                showReadyBottom = false;
                gamerListAdapter.updateGamerRole();
                readyView.setVisibility(View.GONE);

                guessSongView.setGameState(GuessSongView.SELECT_SONG_STATE, null);
                guessSongView.setVisibility(View.VISIBLE);
            } else {
                // In the lobby, only players whose role is 2 are placed on the ready board.
                for (User user : list) {
                    if (2 == user.getRole()) {
                        readyView.addGamer(user);
                    }
                }
                guessSongView.setVisibility(View.GONE);
                readyView.setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean isPlazaRoom() {
        // Looks only at the first character of the room id; an id starting with "1" hides the
        // room-id label in refreshRoom.
        return room.getId().substring(0, 1).equals("1");
    }

    class PopupMenuClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            int id = v.getId();
            // Each menu choice dismisses the popup; leaving goes straight out when canExit is set
            // and otherwise asks first through the exit dialog.
            if (id == R.id.select_share) {
                menuPopup.dismiss();
                shareGame();

            } else if (id == R.id.select_invite) {
                Intent intent = new Intent(YouSingIGuessActivity.this, GameInviteFriendsActivity.class);
                intent.putExtra(GameInviteFriendsActivity.ROOM_ID, roomId);
                intent.putExtra(GameInviteFriendsActivity.GAME_NAME, gameId);
                startActivity(intent);
                menuPopup.dismiss();

            } else if (id == R.id.select_back) {
                menuPopup.dismiss();
                if (canExit) {
                    IqSendManager.sendOutRoomIq(roomId);
                } else {
                    showExitDialog();
                }

            }

        }
    }

    @Override
    public void onClickExit() {
        // Confirmed exit from the dialog: only the out-room IQ is sent here, and the activity
        // finishes when the out-room event arrives.
        inviteDialog.dismiss();
        IqSendManager.sendOutRoomIq(roomId);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping a player avatar posts a GameMiniCard with that player's id on the EventBus; the
        // subscriber loads and shows the card.
        User gameRoomUser = (User) gamerListAdapter.getItem(position);

        GameMiniCard gameMiniCard = new GameMiniCard();
        gameMiniCard.jid = gameRoomUser.getUserId();
        EventBus.getDefault().post(gameMiniCard);
    }

    @Override
    public void onClickBackSingerViewListener(int type, Object data) {
        // CHANGE_SONG carries the song id as a String; TIME_FULL needs no action here;
        // BROADCASE_RECORD plays broadcastRecordPath only when it is set.
        if (type == SingerView.CHANGE_SONG) {
            String singId = (String) data;
            IqSendManager.sendChangeSongIq(roomId, singId);

        } else if (type == SingerView.TIME_FULL) {
            // nothing to do when the time is up

        } else if (type == SingerView.BROADCASE_RECORD) {
            if (!TextUtils.isEmpty(broadcastRecordPath)){
                startBroadcaseGameRecord(broadcastRecordPath);
            }

        }
    }

    @Override
    public void OnBroadcaseRecord() {
        // A null path makes startBroadcaseGameRecord play the current round's recording from
        // recordAudioUrl.
        startBroadcaseGameRecord(null);
        guessSongView.startRecordAnim();
    }

    //===========private event or function
    //=========================================
    private void shareGame() {
        // The isSharing flag stops repeated taps from queuing more screenshot jobs.
        if (!isSharing) {
            isSharing = true;
            Handler handler = new Handler();
            handler.post(new ShareScreenshotRunnable(this));
        }
    }

    private void showExitDialog() {
        // The exit dialog is created lazily once and reused; this activity is its listener, so a
        // confirm lands in onClickExit.
        if (inviteDialog == null) {
            inviteDialog = new RoomExitDialog(this);
            inviteDialog.setListener(this);
        }
        inviteDialog.show();
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Opens or closes the emotion panel, keeping it and the soft keyboard mutually exclusive,
        // then swaps the icon by calling showEmotionImage.
        if (id == R.id.emotionIv) {//表情键盘切换
            isRecordMode = false;
            inputEdit.setVisibility(View.VISIBLE);
            speakText.setVisibility(View.GONE);
            // isEmotionShown is read before showEmotionImage flips it, so true here means the
            // panel is about to open.
            if (isEmotionShown) {
                showEmotionPanel();
                KeyboardUtil.hideSoftKeyboard(this);
            } else {
                hideEmotionPanel();
                KeyboardUtil.showSoftKeyboard(this);
            }

            showEmotionImage();
        } else if (id == R.id.speakTv) {//录音功能

        } else if (id == R.id.photoIv) {//添加图片
            hideSoft();
            DialogUtil.showGetPhotoTypeDialog(this);

        } else if (id == R.id.inputEt) {
            // Focusing the text field closes the emotion panel; if the panel was open the icon
            // flag is flipped back first.
            if (!isEmotionShown) {
                showEmotionImage();
            }
            hideEmotionPanel();
            //文本输入部分
        } else if (id == R.id.recordIv) {//语音或文字切换
            // Switches between the text field and the hold-to-speak button, then flips
            // isRecordMode to match.
            hideSoft();
            if (isRecordMode) {
                inputEdit.setVisibility(View.VISIBLE);
                speakText.setVisibility(View.GONE);
            } else {
                inputEdit.setVisibility(View.GONE);
                speakText.setVisibility(View.VISIBLE);
            }
            isRecordMode = !isRecordMode;
        } else if (id == R.id.sendMsgTv) {//send text to server

            hideSoft();
            String text = inputEdit.getText().toString().trim();
            LogUtil.debug("" + text.length());
            // Text over 500 characters after trimming is rejected, and empty text is not sent.
            // Everything else is sent and the input is cleared.
            if (!TextUtils.isEmpty(text) && text.length() > 500) {
                ToastUtil.show(this, getString(R.string.limit_text));
            } else if (!TextUtils.isEmpty(text)) {

                sendChatMessage(Message.TEXT_MSG, text, null);
                inputEdit.setText("");
            }

        } else if (id == R.id.readyBtn) {
            // readyPressed keeps a second tap from sending another ready IQ before the server's
            // reply arrives.
            if (!readyPressed) {
                IqSendManager.sendSingGuessReadyIq(roomId);
                readyPressed = true;
            }

        } else if (id == R.id.menuIv) {
            hideSoft();
            // Drop-down offset of 17 px on x and 0 on y from the menu icon.
            menuPopup.showAsDropDown(menuIcon, 17, 0);
            //show menu list ,share ,invite ,back

        } else if (id == R.id.gameHint) {
            DialogUtil.showAdventureRuleDialog(this, DialogUtil.singAndGuess);
            //show game rule

        } else if (id == R.id.tv_invite) {
            DialogUtil.showInviteDialog(this, new InviteClickListener(this));
        }
    }

    public void showEmotionImage() {
        // The icon always shows what the next tap gives: the keyboard icon while the panel is
        // open, the emotion icon otherwise.
        if (isEmotionShown) {
            emotionIcon.setImageResource(R.drawable.leyuan_icon_jianpan);
        } else {
            emotionIcon.setImageResource(R.drawable.leyuan_icon_biaoqing);
        }
        isEmotionShown = !isEmotionShown;
    }

    //----send message type to server
    final void sendChatMessage(int msgType, String content, String audioTimeLen) {
        // With no network nothing is shown or sent; only a toast appears.
        if (!NetworkUtil.isNetworkAvailable(this)) {

            ToastUtil.show(this, R.string.game_no_net);
            return;
        }

        // The local copy is marked MSG_ME and stamped with the sender's own profile and the
        // current time.
        final Message msg = new Message();
        msg.setAvatar(AppConfig.avatar);
        msg.setNick(AppConfig.nick);
        msg.setUserId(AppConfig.appuserId);
        msg.setItemType(Message.MSG_ME);
        msg.setTime(ALTimeUtils.getSystemTimes());

        // 1 text, 2 picture, 3 audio, 4 gif
        switch (msgType) {
            case Message.TEXT_MSG:
                msg.setText(content);
                msg.setType(Message.TEXT_MSG);
                break;
            case Message.IMAGE_MSG:
                msg.setLocalPicUrl(content);
                msg.setType(Message.IMAGE_MSG);
                break;
            case Message.AUDIO_MSG:
                msg.setVideoData(new VideoData(content, audioTimeLen));
                msg.setLocalAudioUrl(content);
                msg.setType(Message.AUDIO_MSG);
                break;
            case Message.GIF_MSG:
                msg.setLocalGifUrl(content);
                msg.setType(Message.GIF_MSG);
                break;
        }

        // The server path gets a separate Message built from msg, while msg itself is what the
        // chat list shows.
        uploadAndSend(new Message(msg));

        // The local message is appended and shown at once, before any upload or send has finished.
        chatMessages.add(msg);
        chatAdapter.notifyItemInserted(chatMessages.size() - 1);
        chatList.scrollToPosition(chatMessages.size() - 1);
    }

    private void uploadAndSend(final Message msg) {
        // Image and audio messages carry local files that must be uploaded first; text and any
        // other type are sent as is, and GIFs only carry an emotion name.
        String localUrl = null;
        switch (msg.getType()) {
            default:
                needsUpload = false;
                break;
            case Message.IMAGE_MSG:
                localUrl = msg.getLocalPicUrl();
                needsUpload = true;
                break;
            case Message.AUDIO_MSG:
                localUrl = msg.getLocalAudioUrl();
                needsUpload = true;
                break;
            case Message.GIF_MSG:
                localUrl = msg.getLocalGifUrl();
                needsUpload = false;
                break;
        }
        // Uploads run through the upload manager, and SingUploadCallback receives the message to
        // send once the upload is done.
        if (needsUpload) {
            QiniuServerManager.uploadToQiniuServer(localUrl, msg.getType(), new SingUploadCallback(this, msg));
        } else {
            IqAndMessageSendManager.getInstance().sendMessage(msg, gameId, roomId);
        }
    }


    //====================================
    @Override
    public void onEmotionClick(EmotionManager.EmotionType type, Emotion emotion) {

        // Normal emotions go into the text field as a span; GIF emotions are sent at once as their
        // own message.
        if (type == EmotionManager.EmotionType.normal) {
            inputEdit.getText().append(EmotionTextUtils.toSpannable(this, emotion.getFaceName()));
        } else if (type == EmotionManager.EmotionType.gif) {
            sendChatMessage(Message.GIF_MSG, emotion.getName(), null);
        }
    }


    @Override
    public void onEmotionDelete() {

    }

    @Override
    public void onEmotionBarClick(FaceShowFragment.ClickType clickType) {
        // The bar's mangeEmo action removes an emotion from the text field.
        if (clickType == FaceShowFragment.ClickType.mangeEmo) {
            EmotionTextUtils.deleteEmotion(inputEdit);
        }
    }

    //=================================
    public void hideSoft() {
        // Closes both the emotion panel and the soft keyboard; called before popups, dialogs and
        // sends.
        hideEmotionPanel();
        KeyboardUtil.hideSoftKeyboard(this);
    }

    final void stopMusic() {
        // Only acts while something is playing; the bubble animation is rewound to frame 0 and
        // redrawn so it shows its idle state.
        if (musicPlayer != null && musicPlayer.isPlaying()) {
            musicPlayer.stop();
            if (audioAnimation != null) {
                audioAnimation.stop();
                audioAnimation.selectDrawable(0);
                audioAnimation.invalidateSelf();
            }
        }
    }

    //录音提示窗口
    final void initRecordPopup() {
        // Builds and shows the recording hint popup in the center of the chat list each time it is
        // called.
        layoutInflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        recordPopupView = layoutInflater.inflate(R.layout.game_chat_record_layout, null);

        recordPopup = new PopupWindow(recordPopupView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        recordPopup.showAtLocation(chatList, Gravity.CENTER, 0, 0);
        recordPopup.setFocusable(false);
        recordPopup.setOutsideTouchable(false);
        recordPopup.setBackgroundDrawable(new BitmapDrawable());
        // The press, move and progress views are kept in fields so other code in the activity can
        // switch them during a recording.
        recordPressView = (LinearLayout) recordPopupView.findViewById(R.id.recordPressView);
        recordMoveView = (LinearLayout) recordPopupView.findViewById(R.id.recordMoveView);
        recordProgressBar = (ProgressBar) recordPopupView.findViewById(R.id.progressBar);
    }

    final void stopRecording() {
        if (audioRecorder != null) {
            audioRecorder.stop();
        }
    }

    public String getVideoTime() {
        // Reads the recorded file's length with a temporary MediaPlayer and clamps it to 1..60
        // seconds; for example 45 300 ms gives "45", 500 ms gives "1" and 75 000 ms gives "60".
        int seconds = 1;
        try {
            if (videoPlayer == null) {
                videoPlayer = new MediaPlayer();
                File playingFile = new File(audioRecorder.getFilePath());
                LogUtil.info("文件playingFile:" + playingFile.getCanonicalPath());
                try {
                    //从绝对路径中读出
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

            // Whole seconds by integer division; seconds stays 1 if anything in the try block
            // throws.
            int duration = videoPlayer.getDuration() / 1000;
            if (duration < 1) {
                duration = 1;
            } else if (duration >= 60) {
                duration = 60;
            }
            seconds = duration;
        } catch (Exception e) {
            e.printStackTrace();
        }
        String dura = String.valueOf(seconds);
        // The temporary player is released and cleared, so each call prepares a fresh one.
        videoPlayer.release();
        videoPlayer = null;
        return dura;
    }

    //=======RECORD FUNCTION
    final void startRecording() {
        // A new recorder is made for each recording with the 60-second cap;
        // SingAudioRecordCallback gets its results.
        audioRecorder = MediaManager.createRecoder(MAXT_DURATION, new SingAudioRecordCallback(this));
        audioRecorder.start();
    }

    //    ============http callback event
    public void onEventMainThread(final GameRoomUserEntity.GameRoomUser user) {
        // Keeps the user so a later follow-response can mark them as followed and refresh the
        // dialog.
        this.user = user;
        showGamerInfo(user);
    }

    public void onEventMainThread(GameInviteResponend gameInviteResponend) {

        // A code of "0" counts as success, and the success branch also posts a fixed notice into
        // the chat.
        if (gameInviteResponend.code.equals("0")) {

            Toast.makeText(this, "邀请成功", Toast.LENGTH_LONG).show();
            String inviteNotice = "我已发起邀请，大家稍等片刻，马上有人来了";
            sendChatMessage(Message.TEXT_MSG, inviteNotice, null);
        } else {
            Toast.makeText(this, "邀请失败", Toast.LENGTH_LONG).show();
        }
    }

    public void onEventMainThread(GameConcernResponend concernResponend) {
        // On a "0" code the cached user is marked as followed and the open info dialog is
        // refreshed with it.
        if (concernResponend.code.equals("0")) {
            ToastUtil.show(this, R.string.game_attend_success);
            user.isConcern = true;
            gamerInfoDialog.setGamerInfo(user);
        } else {
            ToastUtil.show(this, R.string.game_attend_fail);
        }
    }

    //item click event ,son item child click
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        // Avatar taps open a mini card; image taps open the large viewer with the local path, or
        // the remote picture URL when there is no local one; audio taps play or stop the clip.
        if (id == R.id.iv_icon) {
            GameMiniCard gameMiniCard = new GameMiniCard();
            Message message = ((Message) adapter.getItem(position));
            gameMiniCard.jid = message.getUserId();
            EventBus.getDefault().post(gameMiniCard);

        } else if (id == R.id.rl_img) {
            Message item = (Message) adapter.getItem(position);
            String path = item.getLocalPicUrl();
            if (TextUtils.isEmpty(path)) {
                path = item.getPictureUrl();
            }
            Intent intent = new Intent(YouSingIGuessActivity.this, GameImageLargeActivity.class);
            intent.putExtra("path", path);
            startActivity(intent);

        } else if (id == R.id.rl_aduio) {
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_audio);
            // The bubble's background is cast to AnimationDrawable; this animation is started and
            // stopped along with playback.
            audioAnimation = (AnimationDrawable) imageView.getBackground();

            Message item = (Message) adapter.getItem(position);
            String path = item.getLocalAudioUrl();
            if (TextUtils.isEmpty(path) && item.getVideoData() != null) {
                path = item.getVideoData().getVideoUrl();
            }

            // lastAudioAnimation starts out as an empty AnimationDrawable, so this comparison
            // works on the first tap; tapping a different bubble stops the previous clip first.
            if (!lastAudioAnimation.equals(audioAnimation)) {
                stopCurrentAudio();
            }

            // A local file toggles: it plays when nothing is playing, and otherwise stops playback
            // and resets the animation.
            if (!TextUtils.isEmpty(path)) {
                if (new File(path).exists()) {//本地可以直接播放
                    if (musicPlayer != null && !musicPlayer.isPlaying()) {

                        musicPlayer.play(path);
                        audioAnimation.start();
                    } else {
                        musicPlayer.stop();
                        audioAnimation.stop();
                        audioAnimation.selectDrawable(0);
                        audioAnimation.invalidateSelf();
                    }

                } else if (isInsideFolder(MediaManager.MEDIA_SAVE_PATH, path)) {//本地播放文件不存在，需要下载播放
                    // A missing file is downloaded only when its path resolves inside
                    // MEDIA_SAVE_PATH; SingMusicDownloadListener is notified when it finishes.
                    TalreraHttp.createHttp().download(getAudioUrl(path), MediaManager.MEDIA_SAVE_PATH, path, true, true, new SingMusicDownloadListener(YouSingIGuessActivity.this));
                }
            }

            // Recorded after every audio tap so the next tap can tell whether it hit the same
            // bubble.
            lastAudioAnimation = audioAnimation;
        }
    }

    private void stopCurrentAudio() {
        // Rewinds the previous bubble's animation to frame 0 and stops the shared player.
        lastAudioAnimation.stop();
        lastAudioAnimation.selectDrawable(0);
        if (musicPlayer != null) {
            musicPlayer.stop();
        }
    }

    /**
     * Starts as an empty drawable rather than null, so the equals check and stopCurrentAudio can
     * use it right away.
     */
    private AnimationDrawable lastAudioAnimation = new AnimationDrawable();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == TalreraConstant.CHAT_TAKEPHOTO_RESULT) {//拍照
            if (resultCode == RESULT_OK) {
                selectedBitmap = null;
                Uri uri = MediaHelper.tmpuri;
                //上传图片给服务器
                if (NetworkUtil.isNetworkAvailable(this)) {
                    if (uri != null) {
                        String path = uri.getPath();

                        // The default target is 640 by 480; a picture already smaller than that
                        // gets 0 by 0, otherwise the target follows its orientation, 640 by 480
                        // for landscape and 480 by 640 for portrait.
                        int width = 640;
                        int height = 480;
                        boolean isWidthGreater = BitmapUtil.isBitmapWidthGreaterThanHeight(path);

                        if (BitmapUtil.isBitmapSmallerThanRequest(path, height, width)) {
                            width = height = 0;
                        } else {
                            width = isWidthGreater ? 640 : 480;
                            height = isWidthGreater ? 480 : 640;
                        }
                        Bitmap bitmap = BitmapUtil.getResizeBitmap(path, width, height);
                        if (bitmap == null) {
                            return;
                        }

                        // EXIF rotation is applied after resizing, so a 640 by 480 photo tagged 90
                        // degrees turns into 480 by 640.
                        int orientation = getImageRotation(path);
                        if (orientation != 0) {
                            Matrix m = new Matrix();
                            m.preRotate(orientation);
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                        }

                        // The image folder is created when missing, and the saved file keeps the
                        // camera file's name.
                        File savePath = new File(PathConstant.IMAGE_PATH + "/");
                        if (!savePath.exists()) {
                            savePath.mkdirs();
                        }
                        File file = new File(PathConstant.IMAGE_PATH + "/" + new File(path).getName());
                        BitmapUtil.compressBitmap(this, bitmap, Uri.fromFile(file));


                        // The preview cap is 80 px, or 60 px when the screen is narrower than 480
                        // px; h is the smaller of the bitmap height and that cap.
                        int maxPropaHeight = 80;
                        if (GameModule.screenWidth < 480) {
                            maxPropaHeight = 60;
                        }
                        int h = bitmap.getHeight() <= maxPropaHeight ? bitmap.getHeight() : maxPropaHeight;

                        // Any bitmap taller than the cap is scaled by 0.3 on both axes; for
                        // example 480 by 640 becomes 144 by 192.
                        if (bitmap.getHeight() > h) {
                            try {
                                Matrix matrix = new Matrix();
                                // b / 10f with b = 3 gives the 0.3 factor.
                                int b = 3;
                                double scall = b / 10f;
                                matrix.postScale((float) scall, (float) scall);
                                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        selectedBitmap = bitmap;
                        sendChatMessage(Message.IMAGE_MSG, file.getAbsolutePath(), null);
                    }
                }


            }
        } else if (requestCode == TalreraConstant.CHAT_SELECTPHOTO_RESULT) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Uri uri = data.getData();
                    //上传图片给服务器
                    if (NetworkUtil.isNetworkAvailable(this)) {
                        if (uri != null) {
                            // The path resolved from the URI is preferred, with the URI's raw path
                            // as a fallback.
                            String path = null;
                            if ((FileUtil.getFilePathByUri(uri)) != null) {
                                path = FileUtil.getFilePathByUri(uri);
                            } else {
                                path = uri.getPath();
                            }

                            File oldFile = FileUtil.getFileByPath(path);
                            if (oldFile != null && oldFile.length() > 0) {
                                if (FileUtil.getMIMEType(oldFile).endsWith("image/*")) {
                                    File savePath = new File(PathConstant.IMAGE_PATH + "/");
                                    if (!savePath.exists()) {
                                        savePath.mkdirs();
                                    }
                                    // The target name is the current time in milliseconds doubled;
                                    // the file is only written below when it does not already
                                    // exist.
                                    File file = new File(PathConstant.IMAGE_PATH + "/" + System.currentTimeMillis() * 2);

                                    int width = 640;
                                    int height = 480;
                                    boolean isWidthGreater = BitmapUtil.isBitmapWidthGreaterThanHeight(path);

                                    if (BitmapUtil.isBitmapSmallerThanRequest(path, height, width)) {
                                        width = height = 0;
                                    } else {
                                        width = isWidthGreater ? 640 : 480;
                                        height = isWidthGreater ? 480 : 640;
                                    }

                                    Bitmap bitmap = BitmapUtil.getResizeBitmap(path, width, height);
                                    if (bitmap != null) {
                                        // Rotation and compression are applied only when writing a
                                        // new file; the preview scaling below runs either way.
                                        if (!file.exists()) {

                                            int orientation = getImageRotation(path);

                                            if (orientation != 0) {
                                                Matrix m = new Matrix();
                                                m.preRotate(orientation);
                                                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                                            }
                                            BitmapUtil.compressBitmap(this, bitmap, Uri.fromFile(file));
                                        }

                                        int maxPropaHeight = 80;
                                        if (GameModule.screenWidth < 480) {
                                            maxPropaHeight = 60;
                                        }
                                        int h = bitmap.getHeight() <= maxPropaHeight ? bitmap.getHeight() : maxPropaHeight;
                                        //压缩图片
                                        if (bitmap.getHeight() > h) {
                                            try {
                                                Matrix matrix = new Matrix();

                                                int b = 3;
                                                double scall = b / 10f;
                                                matrix.postScale((float) scall, (float) scall);
                                                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        selectedBitmap = bitmap;
                                        sendChatMessage(Message.IMAGE_MSG, file.getAbsolutePath(), null);
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
    }

    private int getImageRotation(String path) {
        // An empty path, an IOException or any EXIF value other than the three rotation tags gives
        // 0 degrees.
        if (path == null || path.length() == 0) {
            return 0;
        }

        int orientation = 0;
        try {

            ExifInterface exifInterface = new ExifInterface(path);
            int rotation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // EXIF rotation tags map to 90, 180 or 270 degrees for Matrix.preRotate.
            switch (rotation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    orientation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    orientation = 180;

                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    orientation = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return orientation;
    }

    //============emotion view control
    private void hideEmotionPanel() {
        // The fragment is found by tag and hidden rather than removed, so showEmotionPanel can
        // show the same instance again.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("tag_emotion_fragment");
        if (fragment != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.hide(fragment);
            ft.commit();
        }
        emotionContainer.setVisibility(View.GONE);
    }

    private void showEmotionPanel() {
        // The first call adds the fragment under the shared tag; later calls only show the
        // existing one.
        EmotionFragment fragment = (EmotionFragment) getSupportFragmentManager().findFragmentByTag("tag_emotion_fragment");
        if (fragment == null) {
            fragment = new EmotionFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.fl_emotion_container, fragment, "tag_emotion_fragment");
            ft.commit();
        } else {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.show(fragment);
            ft.commit();
        }
        emotionContainer.setVisibility(View.VISIBLE);
    }


    @Override
    public void onBackPressed() {
        // Playback is stopped before finishing; no out-room IQ is sent on this path.
        stopMusic();
        finish();
    }

    public void showGameOverDialog(YouSingIGuessEntity entity) {
        // The dialog is built once; each round end refreshes its song, count, the singer's avatar
        // and recordDuration.
        if (songOverDialog == null) {
            songOverDialog = new GameSongOverDialog(this);
            songOverDialog.setOnClickBackListener(this);
        }
        String icon_url = gamerListAdapter.getIconUrl(singerUserId);
        songOverDialog.setRecordData(entity.getSong(), entity.getCount(), icon_url, recordDuration);
        songOverDialog.showDialog();
    }

    @Override
    public void onClickBack(int type, Object data) {
        // Type 1001 sends the egg gift and 1000 the rose, both to the round's singer; the dialog
        // closes whatever the type.
        if (type == 1001) {
            HttpManager.sendGift(AppConfig.appuserId, singerUserId, AppConfig.token, GameGift.EGG_ID, new SingEggGiftResponseListener(this));
        } else if (type == 1000) {
            HttpManager.sendGift(AppConfig.appuserId, singerUserId, AppConfig.token, GameGift.ROSE_ID, new SingRoseGiftResponseListener(this));
        }
        songOverDialog.dismissDialog();
    }

    @Override
    public void onEvent(IqEvent event) {
        super.onEvent(event);
        // The base class handles the event first; each branch below reacts to one server event id.
        if (event == null) return;
        int eventId = event.getEventId();
        if (eventId == EventConstan.MESSAGE) {
            MessageEntity entity = (MessageEntity) event.getObject();
            if (entity != null) {
                Message message = entity.getMessage();
                // Only GAMER_MSG chats count as player messages; every other chat type is marked
                // as a system message.
                if (entity.getChatType() == Message.GAMER_MSG) {
                    message.setSystemMsg(false);
                } else {
                    message.setSystemMsg(true);
                }
                message.setsType(Message.MSG_HE);
                RecyclerView.LayoutManager manager = chatList.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    // The position is read before adding, so a list scrolled away from the bottom
                    // just gets an insert, while a list at the bottom is refreshed and scrolled to
                    // the new last item.
                    int lastVisibleItemPosition = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
                    if (lastVisibleItemPosition < chatMessages.size() - 1) {
                        chatMessages.add(message);
                        chatList.getAdapter().notifyItemInserted(chatMessages.size() - 1);
                    } else {
                        chatMessages.add(message);
                        chatAdapter.notifyDataSetChanged();
                        chatList.scrollToPosition(chatMessages.size() - 1);
                    }
                }
            }

        } else if (eventId == EventConstan.roomController_server_otherEnter) {//新人户进入房间
            //添加新人，
            User gameRoomUser = (User) event.getObject();
            if (gameRoomUser != null) {
                // A newcomer reported as READY is shown as GAMEING before being added at the front
                // of the list.
                if (gameRoomUser.getRole() == GamerListAdapter.READY) {
                    gameRoomUser.setRole(GamerListAdapter.GAMEING);
                }
                gamerListAdapter.addGamerAtFirst(gameRoomUser);
            }

        } else if (eventId == EventConstan.roomController_outRoom) {//退出房间
            finish();

        } else if (eventId == EventConstan.roomController_server_otherOut) {//其他用户退出房间
            // The leave event carries a YouDrawIGuessEntity, and only its user id is used to drop
            // the player from both lists.
            YouDrawIGuessEntity drawEntity = (YouDrawIGuessEntity) event.getObject();
            String userId = drawEntity.getUserId();
            gamerListAdapter.deleteGamer(userId);
            readyView.removeGamer(userId);

        } else if (eventId == EventConstan.roomController_userInfo) {
            // Stores the user so a later follow reply can update the same dialog.
            refreshUserInfo = true;
            GameRoomUserEntity useEntity = (GameRoomUserEntity) event.getObject();
            if (useEntity != null) {
                user = useEntity.getUser();
                showGamerInfo(useEntity.getUser());
            }

        } else if (eventId == EventConstan.guessSongController_ready) {//准备
            YouSingIGuessEntity gameReadyEntity = (YouSingIGuessEntity) event.getObject();
            if (gameReadyEntity != null) {
                readyButton.setText("已准备");
                readyButton.setBackgroundResource(R.drawable.hui_cicle);
                showReadyBottom = false;
                userNum = gameReadyEntity.getUserNum();
                readyView.addGamer(new User(userNum, AppConfig.gendar, AppConfig.avatar, 2));
                gamerListAdapter.updateGamerRole(AppConfig.appuserId, GamerListAdapter.READY);
                gamerListAdapter.updateUserNum(AppConfig.appuserId, userNum);
                sendChatMessage(Message.TEXT_MSG, getString(R.string.game_i_ready), null);
            }

        } else if (eventId == EventConstan.guessSongController_server_ready) {
            // From here on leaving needs confirmation; readyCancel and gameOver allow it again.
            canExit = false;
            if (readyView != null) {
                readyView.setBottomTip(getString(R.string.game_start_tip));
            }

        } else if (eventId == EventConstan.guessSongController_server_readyCancel) {
            readyView.setBottomTip(getString(R.string.game_start_tip1));
            canExit = true;

        } else if (eventId == EventConstan.guessSongController_server_begin) {
            // Round start: the lobby bar is hidden once, strokes and any round-over dialog are
            // cleared, and singerUserId is set before the role checks below.
            if (showReadyBottom) {
                readyBottomContent.setVisibility(View.GONE);
                showReadyBottom = false;
            }
            strokes.clear();
            if (songOverDialog != null) {
                songOverDialog.dismissDialog();
            }
            YouSingIGuessEntity entity = (YouSingIGuessEntity) event.getObject();
            // Every later check of who is singing reads this id, including the choose-song and
            // gift paths.
            singerUserId = entity.getUserId();

            gamerListAdapter.updateGamerRole();
            gamerListAdapter.updateDrawingUser(singerUserId, entity.getRound());

            entity.setAvatar(gamerListAdapter.getIconUrl(singerUserId));

            // The singer sees the singer view and starts the timer with message 1002; everyone
            // else sees the guess view in its select-song step.
            if (AppConfig.appuserId.equals(singerUserId)) {//me is singer
                readyView.setVisibility(View.GONE);
                singerView.setVisibility(View.VISIBLE);
                singerView.setAllData(entity);
                guessSongView.setVisibility(View.GONE);
                // The timer label is shown only on the singer's side at this point; guessers see
                // it from the choose-song event.
                timerHandler.sendEmptyMessage(1002);
                timerText.setVisibility(View.VISIBLE);
            } else {
                guessSongView.setGameState(GuessSongView.GAME_START, entity);
                guessSongView.setSelectSongOrRecordingState(GuessSongView.SELECT_SONG);
                guessSongView.setVisibility(View.VISIBLE);
                singerView.setVisibility(View.GONE);
                readyView.setVisibility(View.GONE);
            }

            gamerListAdapter.updateUserRole();

        } else if (eventId == EventConstan.guessSongController_changeSong) {//换歌
            GameChangeSongEntity childEntity = (GameChangeSongEntity) event.getObject();
            // Only a non-null song payload updates the singer's current song.
            if (childEntity != null) {
                if (childEntity.getSongInfo() != null) {
                    singerView.setChangeSongData(childEntity.getSongInfo());
                }
            }

        } else if (eventId == EventConstan.guessSongController_server_otherReady) {//服务器通知其他用户已准备

            User gameRoomUser = (User) event.getObject();
            if (gameRoomUser != null) {
                // The server's ready notice lacks the avatar and sex, so they are filled in from
                // the player list before the ready board is updated.
                gameRoomUser.setAvatar(gamerListAdapter.getIconUrl(gameRoomUser.getUserId()));
                gameRoomUser.setRole(GamerListAdapter.READY);
                gameRoomUser.setGendar(gamerListAdapter.getSex(gameRoomUser.getUserId()));
                readyView.addGamer(gameRoomUser);
                gamerListAdapter.updateGamer(gameRoomUser);

            }

        } else if (eventId == EventConstan.guessSongController_server_chooseSong) {
            hideSoft();

            // After the song is chosen every player sees the timer (message 1001); only the singer
            // gets the record button and the recording state.
            timerText.setVisibility(View.VISIBLE);
            timerHandler.sendEmptyMessage(1001);
            if (AppConfig.appuserId.equals(singerUserId)) {
                recordButton.setVisibility(View.VISIBLE);
                singerView.setSelectSongOrRecordSongState(SingerView.RECORDING_SONG_STATE);
            } else {
                guessSongView.setSelectSongOrRecordingState(GuessSongView.RECORDING_SONG);
                recordButton.setVisibility(View.GONE);
            }

        } else if (eventId == EventConstan.guessSongController_makeSong) {//录音完成
            GameRecordEntity recordEntitiy = (GameRecordEntity) event.getObject();
            if (recordEntitiy != null) {
                // The length arrives as a string and is parsed to whole seconds; the new recording
                // is then played at once for guessers and the previous local recording is deleted.
                recordDuration = Integer.parseInt(recordEntitiy.getAudioTimeLen());
                recordAudioUrl = recordEntitiy.getAudioUrl();
                guessSongView.setRecordContent(recordDuration);
                guessSongView.setGameState(GuessSongView.RECORD_FINISH_STATE, null);
                startBroadcaseGameRecord(null);
                guessSongView.startRecordAnim();
                deleteLastRecord();
            }

        } else if (eventId == EventConstan.guessSongController_server_roundEnd) {//轮次结束
            // Round end allows ready to be sent again, hides the record button and shows the gift
            // dialog to everyone except the singer.
            readyPressed = false;
            recordButton.setVisibility(View.GONE);

            YouSingIGuessEntity entity = (YouSingIGuessEntity) event.getObject();
            singerUserId = entity.getUserId();
            currentNick = entity.getNick();
            if (!AppConfig.appuserId.equals(singerUserId)) {
                showGameOverDialog(entity);
            }
            singerView.resetTecordTime();
            guessSongView.resetRecordTime();
            // Message 1000 is sent 10 seconds after the round ends; playback and both record
            // animations are stopped right away.
            timerHandler.sendEmptyMessageDelayed(1000, roundEndDelay);
            if (musicPlayer != null && musicPlayer.isPlaying()) {
                musicPlayer.stop();
            }
            if (singerView.isRecordAnimating()) {
                singerView.stopRecordAnim();
            }
            if (guessSongView.isRecordAnimating()) {
                guessSongView.stopRecordAnim();
            }

        } else if (eventId == EventConstan.userController_server_giftNotice) {//礼物通知
            GiftNotice giftNotice = (GiftNotice) event.getObject();
            if (giftNotice != null) {
                String giftId = giftNotice.getGiftId();
                if (GameGift.ROSE_ID.equals(giftId)) {
                    // A rose animation starts only when none is running; any other gift id uses
                    // the egg animation with the same rule.
                    if (!SimpleAnimatorManager.isAnimatingRose) {
                        SimpleAnimatorManager.startXmlAnim(this, roseAnimIcon, R.anim.anim_send_rose, SimpleAnimatorManager.TIME_ROSE);
                    }

                } else {
                    if (!SimpleAnimatorManager.isAnimatingEgg) {
                        SimpleAnimatorManager.startBackGroudAnim(this, eggAnimIcon, SimpleAnimatorManager.TIME_EGG);
                    }

                }
            }

        } else if (eventId == EventConstan.guessSongController_server_gameOver) {//游戏结束
            // Game over puts everyone back in the lobby: the board is emptied, roles set to
            // unready, the ready button restored and both game views hidden.
            canExit = true;

            readyView.setGamersList(null);
            readyView.setBottomTip(getString(R.string.game_start_tip1));
            gamerListAdapter.updateUserRoleUnready();

            readyView.setVisibility(View.VISIBLE);
            readyBottomContent.setVisibility(View.VISIBLE);
            readyButton.setText("准备");
            readyButton.setBackgroundResource(R.drawable.ready_circle);
            showReadyBottom = true;
            singerView.setVisibility(View.GONE);
            guessSongView.setVisibility(View.GONE);

            recordButton.setText(getString(R.string.game_down_record));

        } else if (eventId == EventConstan.NETWORK_UNAVAILABLE) {
            ToastUtil.show(this, R.string.game_no_net);

        } else if (eventId == EventConstan.RECONNECT_INTERRUPT_NETWORK) {

            // After a network break the room is entered again; reconnecting marks that the next
            // enter-room reply should rebuild the screen.
            IqSendManager.sendEnterRoomIq(roomId);
            reconnecting = true;

        } else if (eventId == EventConstan.roomController_enterRoom) {
            // Enter-room replies that arrive when no reconnect is pending are ignored.
            if (reconnecting) {
                roomAccept = (RoomAccept) event.getObject();
                refreshRoom();
                reconnecting = false;
            }
        }

    }

    private void showGamerInfo(GameRoomUserEntity.GameRoomUser user) {
        // One info dialog is reused; this activity handles its follow button in onClickAttendBack.
        if (gamerInfoDialog == null) {
            gamerInfoDialog = new GamerInfoDialog(this);
            gamerInfoDialog.setOnClickBackListener(this);
        }
        gamerInfoDialog.setGamerInfo(user);
        gamerInfoDialog.showDialog();
    }

    @Override
    public void onClickAttendBack(int type, Object data) {
        if (type == GamerInfoDialog.ATTEND) {

            // A follow request is posted as a GameConcern event with the user's id; the reply
            // comes back through the GameConcernResponend handler.
            String userId = (String) data;
            GameConcern gameConcern = new GameConcern();
            gameConcern.jid = userId;
            EventBus.getDefault().post(gameConcern);
        }
    }

    //=================================================
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key press is handled, and it is always consumed: the player leaves
        // at once when canExit is set, otherwise the exit dialog is shown.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (canExit) {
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

    //======================================

    public void startBroadcaseGameRecord(String path) {
        // An empty path means the current round's recording: recordAudioUrl is resolved under
        // GAME_RECORD_SAVE_PATH, and nothing happens if it would fall outside that folder.
        if (TextUtils.isEmpty(path)) {
            if (!isInsideFolder(PathConstant.GAME_RECORD_SAVE_PATH, recordAudioUrl)) {
                return;
            }
            path = PathConstant.GAME_RECORD_SAVE_PATH + recordAudioUrl;
        }
        // An existing file toggles playback like the chat bubbles; a missing one stops any
        // playback and is downloaded into the record folder, if recordAudioUrl stays inside it.
        if (new File(path).exists()) {
            if (musicPlayer != null && !musicPlayer.isPlaying()) {
                musicPlayer.play(path);
            } else {
                musicPlayer.stop();
            }
        } else {
            // musicPlayer is used here without a null check, so it must have been created in
            // initViews.
            if (musicPlayer.isPlaying()) {
                musicPlayer.stop();
            }
            if (isInsideFolder(PathConstant.GAME_RECORD_SAVE_PATH, recordAudioUrl)) {
                TalreraHttp.createHttp().download(getAudioUrl(recordAudioUrl), PathConstant.GAME_RECORD_SAVE_PATH, recordAudioUrl, true, true, new SingBackgroundDownloadListener(YouSingIGuessActivity.this));
            }
        }
    }

    private static boolean isInsideFolder(String folder, String name) {
        // A null name is never treated as inside, and an empty folder means the working directory
        // "."; an IOException while resolving also gives false.
        if (name == null) {
            return false;
        }
        try {
            // Both paths are made canonical so ".." parts are resolved; folder "/a/b" with "c.mp3"
            // gives "/a/b/c.mp3" and passes, while "../x" gives "/a/x" and fails.
            File base = new File(TextUtils.isEmpty(folder) ? "." : folder).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public void deleteLastRecord() {
        // Removes the file at lastRecordPath if it exists; an empty path does nothing and the
        // field itself is left as it is.
        if (!TextUtils.isEmpty(lastRecordPath)) {
            File file = new File(lastRecordPath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

}
