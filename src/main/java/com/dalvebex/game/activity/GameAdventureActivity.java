/*
 * Runs one room of a dice-based adventure game: it shows the room's players, a chat list with
 * text, image, audio, GIF and dice messages, a ready/adventure button and a countdown. Room state
 * arrives first as a RoomAccept in the launching intent and later as IqEvent callbacks in onEvent.
 * Those callbacks update the shared flags roomStatus, selfChecked, roomChecked and lost, and they
 * restart the timer. User actions leave through IqSendManager and IqAndMessageSendManager, and
 * outgoing chat messages are shown locally before they are sent or uploaded. refreshRoomInfo uses
 * views and adapters created in initViews, so initViews has to run before initData.
 */
package com.dalvebex.game.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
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
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.dalvebex.game.entity.AdventureEntity;
import com.dalvebex.game.entity.BaseAcceptEntity;
import com.dalvebex.game.entity.EventConstan;
import com.dalvebex.game.entity.GameRoomUserEntity;
import com.dalvebex.game.entity.IqEvent;
import com.dalvebex.game.entity.Message;
import com.dalvebex.game.entity.MessageEntity;
import com.dalvebex.game.entity.Room;
import com.dalvebex.game.entity.RoomAccept;
import com.dalvebex.game.entity.User;
import com.dalvebex.game.entity.UserRank;
import com.dalvebex.game.entity.VideoData;
import com.dalvebex.game.entity.YouDrawIGuessEntity;
import com.dalvebex.game.manager.IqAndMessageSendManager;
import com.dalvebex.game.manager.IqSendManager;
import com.dalvebex.game.manager.QiniuServerManager;
import com.dalvebex.game.manager.SimpleAnimatorManager;
import com.dalvebex.game.popwindow.AdventureFailDialog;
import com.dalvebex.game.popwindow.AdventureWinDialog;
import com.dalvebex.game.popwindow.MenuPopWindow;
import com.dalvebex.game.util.ALTimeUtils;
import com.dalvebex.game.util.BitmapUtil;
import com.dalvebex.game.util.CountDownTimerBase;
import com.dalvebex.game.util.DialogUtil;
import com.dalvebex.game.util.FileUtil;
import com.dalvebex.game.util.KeyboardUtil;
import com.dalvebex.game.util.LogUtil;
import com.dalvebex.game.util.MediaHelper;
import com.dalvebex.game.util.NetworkUtil;
import com.dalvebex.game.util.ToastUtil;
import com.dalvebex.game.view.GamerInfoDialog;
import com.dalvebex.game.view.HorizontalListView;
import com.dalvebex.game.view.RoomExitDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

/**
 * Serves as its own listener for taps on views, layout changes, taps on player list items, taps
 * inside chat items, emotion panel events, the follow button in the player dialog and the exit
 * dialog, so one instance routes all of these through the methods below.
 */
public class GameAdventureActivity extends GameBaseActivity implements View.OnClickListener, View.OnLayoutChangeListener,
        AdapterView.OnItemClickListener, BaseQuickAdapter.OnRecyclerViewItemChildClickListener,
        FaceShowFragment.OnEmotionClickListener, GamerInfoDialog.OnClickAttendListener,
        RoomExitDialog.RoomExitListener {

    /**
     * Created in initChatList; refreshRoomInfo and most room events change player roles through
     * it, so it must exist before initData runs.
     */
    private GamerListAdapter gamerListAdapter;
    private TextView timerView;
    private TextView gameNameView;
    private TextView gamerIdView;
    private ImageView menuIcon;
    private HorizontalListView gamerListView;

    private RecyclerView chatRecyclerView;

    private ImageView recordIcon;

    private EditText inputEditText;

    ImageView photoIcon;

    private ImageView emotionIcon;

    TextView speakView;

    private FrameLayout emotionContainer;

    TextView sendMsgView;

    private TextView noEnoughPlayerView;

    private Button adventureHintButton;

    private RelativeLayout bottomView;

    private RelativeLayout mainLayout;

    private RelativeLayout allAdventureLayout;

    private Button readyButton;

    private LayoutInflater inflater;

    /**
     * Set only when a reconnect event re-sends the enter-room IQ; the next enterRoom event is
     * applied only while this is true, and applying it clears the flag.
     */
    private boolean reconnecting;
    private boolean firstLoad = true;
    /**
     * Holds the display height in pixels; a third of it becomes screenThreshold for soft keyboard
     * detection in onLayoutChange.
     */
    private int screenHeight = 0;
    /**
     * A change in the root layout's bottom edge larger than this counts as the soft keyboard
     * opening or closing, e.g. 1920 / 3 = 640 px.
     */
    private int screenThreshold = 0;
    private View recordView;


    /**
     * Rebuilt from roomAccept's players each time refreshRoomInfo runs, and handed to the player
     * list adapter.
     */
    private ArrayList<User> users;

    /**
     * Copied from the room in refreshRoomInfo and sent with every IQ and chat message; an id whose
     * first character is "1" hides the ID label.
     */
    String roomId;

    //自身是否已准备
    private boolean selfChecked;

    //该房间是否已经准备
    private boolean roomChecked;

    //本局是否失败
    private boolean lost;

    //房间状态
    private int roomStatus = Room.ADVENTURE_UNREADY;


    /**
     * Backing list shared with chatAdapter; every append here is followed by notifyItemInserted
     * for the new last index, so the two stay in step.
     */
    private ArrayList<Message> messages = new ArrayList<Message>();


    boolean pendingFlag = false;
    boolean cancelFlag = false;
    private Room room;


    /**
     * Replaced by a new PopupWindow each time showRecordPopup runs.
     */
    PopupWindow recordPopup = null;

    String gameId;
    RoomAccept roomAccept;
    /**
     * Exists only inside getVideoTime, which creates it, reads the duration and releases it again.
     */
    private MediaPlayer durationPlayer = null;
    Intent intent;
    /**
     * Cleared at the start of camera handling, then set to the thumbnail-scaled bitmap just before
     * the image message is sent.
     */
    private Bitmap pendingBitmap;

    private GamerInfoDialog gamerInfoDialog;
    /**
     * Sixty seconds in milliseconds, the same limit given to the recorder in startRecording and
     * the upper clamp of 60 s in getVideoTime.
     */
    public final int MAXT_DURATION = 60000;


    /**
     * Remaining room time in seconds, taken from the room or from server events; startCountdown
     * multiplies it by 1000.
     */
    private Long roomTime;//房间的剩余时间
    private GameCountDownTimer countDownTimer;//游戏倒计时

    MusicPlayer musicPlayer;

    File recordFile;

    /**
     * Built with this activity so the share runnable can report back to it on the main thread.
     */
    Handler shareHandler = new AdventureShareHandler(this);

    /**
     * Attached to speakView in initChatList; it drives press-to-talk recording through
     * showRecordPopup, startRecording and stopRecording.
     */
    View.OnTouchListener speakTouchListener = new GameAdventureRecordTouchListener(this);

    private final int MSG_RECORD_PROGRESS = 5;
    private final int MSG_RECORD_END = 1;
    private final int MSG_RECORD_START = 2;

    /**
     * Receives recording progress, start and end messages, whose codes are the MSG_RECORD_*
     * constants above.
     */
    Handler messageHandler = new AdventureRecordHandler(this);


    @Override
    protected void initData() {
        // The threshold is derived once from the display height, e.g. 1920 px gives 640 px, and
        // not updated on rotation.
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        screenThreshold = screenHeight / 3;
        // Created before anything else because finish() dismisses it unconditionally.
        exitDialog = new RoomExitDialog(this);
        exitDialog.setListener(this);

        intent = getIntent();
        // The launching intent must carry ROOM_DATA, since refreshRoomInfo dereferences roomAccept
        // and its room straight away.
        roomAccept = (RoomAccept) intent.getSerializableExtra(GameParkActivity.ROOM_DATA);
        gameId = intent.getStringExtra(GameParkActivity.GAME_ID);
        refreshRoomInfo();
    }

    /**
     * Applies a RoomAccept snapshot to the screen, both on first entry and after a reconnect. It
     * copies the players into the list, derives the role display and the "not enough players" hint
     * from the status, and sets the button from the user's own role. It then restarts the
     * countdown with the room's time and rebuilds the share menu according to whether this user
     * owns the room.
     */
    private void refreshRoomInfo() {
        room = roomAccept.getRoom();
        roomId = room.getId();
        users = new ArrayList<User>();
        users.addAll(roomAccept.getPlayers());
        gamerListAdapter.addGamerList(users);
        roomStatus = room.getStatus();
        // Relies on the Room status constants being ordered, so every status from PLAYING upward
        // shows game roles.
        if (roomStatus >= Room.ADVENTURE_PLAYING) {
            gamerListAdapter.updateGamerRole();
            gamerListAdapter.updateUserRole();
        }

        // Any status from READY_NOT_START upward means the room has enough ready players, which
        // hides the hint and sets roomChecked.
        if (roomStatus >= Room.ADVENTURE_READY_NOT_START) {
            noEnoughPlayerView.setVisibility(View.GONE);
            roomChecked = true;
        } else {
            noEnoughPlayerView.setVisibility(View.VISIBLE);
            roomChecked = false;
        }
        // Only the current user's entry matters; a READY role means a ready request was already
        // accepted, so the button is shown grey and cannot be clicked.
        for (User user : users) {
            if (AppConfig.appuserId.equals(user.getUserId())) {
                if (user.getRole() == GamerListAdapter.READY) {
                    setButtonDisabledGrey();
                } else {
                    setReadyButtonState();
                }
                break;
            }
        }

        // The same -1f animation runs again when a blame phase ends, while 300f is used whenever
        // the button is disabled after rolling or at game over.
        SimpleAnimatorManager.startTranslateAnimation(readyButton,-1f);
        roomTime = room.getTime();
        // A time of 0 hides the timer view instead of starting a timer.
        startCountdown(roomTime);

        if (isLocalRoom()) {
            gamerIdView.setVisibility(View.GONE);
        } else {
            gamerIdView.setText("ID :" + roomId);
            gamerIdView.setVisibility(View.VISIBLE);
        }

        // The last constructor argument is true only for the room owner, so owners and guests get
        // different menu variants.
        if (AppConfig.appuserId.equals(room.getOwner())) {
            shareMenuPopup = new MenuPopWindow(this, new ShareMenuClickListener(), true);
        } else {
            shareMenuPopup = new MenuPopWindow(this, new ShareMenuClickListener(), false);
        }

    }

    /**
     * Compares only the first character of the room id, e.g. "1234" counts as local and any id
     * starting with another character does not.
     */
    private boolean isLocalRoom() {
        return room.getId().substring(0, 1).equals("1");
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Posts the tapped player's id as a GameMiniCard over EventBus; the resulting GameRoomUser
        // event is shown by onEventMainThread.
        User user = (User) gamerListAdapter.getItem(position);
        GameMiniCard gm = new GameMiniCard();
        gm.jid = user.getUserId();
        EventBus.getDefault().post(gm);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_adventure;
    }


    @Override
    protected void initViews() {
        // findViews has to come first, because bindListeners and initChatList dereference the
        // views it assigns.
        findViews();
        bindListeners();
        initChatList();
        // One shared player for all voice messages; stopAudio and stopPreviousAudio stop it, and
        // the item-click handler toggles it.
        musicPlayer = MediaManager.createMusicPlayer(GameAdventureActivity.this, new GameAdventureMusicCallback(this));
        inputEditText.addTextChangedListener(new InputTextWatcher(this));
    }

    long startTime = 0L;
    long endTime = 0L;


    private void findViews() {
        timerView = (TextView) findViewById(R.id.timerTv);
        gameNameView = (TextView) findViewById(R.id.gameName);
        gamerIdView = (TextView) findViewById(R.id.gamerId);
        menuIcon = (ImageView) findViewById(R.id.menuIv);
        gamerListView = (HorizontalListView) findViewById(R.id.gamerList);
        chatRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        recordIcon = (ImageView) findViewById(R.id.recordIv);
        inputEditText = (EditText) findViewById(R.id.inputEt);
        photoIcon = (ImageView) findViewById(R.id.photoIv);
        emotionIcon = (ImageView) findViewById(R.id.emotionIv);
        speakView = (TextView) findViewById(R.id.speakTv);
        emotionContainer = (FrameLayout) findViewById(R.id.fl_emotion_container);
        sendMsgView = (TextView) findViewById(R.id.sendMsgTv);
        noEnoughPlayerView = (TextView) findViewById(R.id.noEnoughPlayer);
        adventureHintButton = (Button) findViewById(R.id.adventureHint);
        bottomView = (RelativeLayout) findViewById(R.id.bottomView);
        mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        allAdventureLayout = (RelativeLayout) findViewById(R.id.rl_allAdventureBtn);
        readyButton = (Button) findViewById(R.id.bt_ready_and_adventure);
        // The player strip routes taps to onItemClick, which requests that player's mini card.
        gamerListView.setOnItemClickListener(this);
    }

    private void bindListeners() {
        speakView.setOnClickListener(this);
        inputEditText.setOnClickListener(this);
        emotionIcon.setOnClickListener(this);
        recordIcon.setOnClickListener(this);
        photoIcon.setOnClickListener(this);
        sendMsgView.setOnClickListener(this);
        menuIcon.setOnClickListener(this);
        adventureHintButton.setOnClickListener(this);
        readyButton.setOnClickListener(this);
    }


    /**
     * 显示表情键盘的标识符，默认显示
     */
    private boolean emotionMode = true;//默认显示表情


    @Override
    public void onClick(View view) {
        // Dispatches on view id. The emotion, record and input clicks flip emotionMode and
        // recordMode, which other clicks read, so the order of clicks decides which panel or
        // keyboard appears.
        int id = view.getId();
        // With emotionMode true the panel opens and the keyboard hides, then showEmotionImage
        // shows the keyboard icon and sets the flag to false, so the next click reverses both.
        if (id == R.id.emotionIv) {
            recordMode = false;
            inputEditText.setVisibility(View.VISIBLE);
            speakView.setVisibility(View.GONE);
            if (emotionMode) {
                showEmotionFragment();
                KeyboardUtil.hideKeyboard(GameAdventureActivity.this);
            } else {
                hideEmotionFragment();
                KeyboardUtil.showKeyboard(GameAdventureActivity.this);
            }
            showEmotionImage();
        } else if (id == R.id.photoIv) {
            DialogUtil.showGetPhotoTypeDialog(GameAdventureActivity.this);
        } else if (id == R.id.inputEt) {
            // Tapping the text field while the panel is open (emotionMode false) restores the
            // emoji icon and flag before the panel is hidden, so the next emotion click opens it
            // again.
            if (!emotionMode) {
                showEmotionImage();
            }
            hideEmotionFragment();
        } else if (id == R.id.recordIv) {
            hideSoft();
            if (recordMode) {
                inputEditText.setVisibility(View.VISIBLE);
                speakView.setVisibility(View.GONE);
                recordIcon.setImageResource(R.drawable.leyuan_icon_yuyin);

            } else {
                inputEditText.setVisibility(View.GONE);
                speakView.setVisibility(View.VISIBLE);
                recordIcon.setImageResource(R.drawable.leyuan_icon_jianpan);
            }
            recordMode = !recordMode;
        } else if (id == R.id.sendMsgTv) {
            // Sends the trimmed text as a text message and then hides the keyboard and emotion
            // panel.
            sendChatMessage(Message.TEXT_MSG, inputEditText.getText().toString().trim(), null);
            hideSoft();
        } else if (id == R.id.menuIv) {
            hideSoft();
            // The menu was built in refreshRoomInfo, so it exists once initData has run.
            shareMenuPopup.showAsDropDown(menuIcon, Gravity.CENTER, 0);
        } else if (id == R.id.adventureHint) {
            DialogUtil.showAdventureRuleDialog(this,DialogUtil.adventure);
        } else if (id == R.id.bt_ready_and_adventure) {
            onAdventureButtonClick();
        }
    }

    /**
     * @Description 更新表情按键
     */
    public void showEmotionImage() {
        // Updates the icon for the current mode and then flips emotionMode, so every call toggles
        // between the two states.
        if (emotionMode) {
            emotionIcon.setImageResource(R.drawable.leyuan_icon_jianpan);
        } else {
            emotionIcon.setImageResource(R.drawable.leyuan_icon_biaoqing);
        }
        emotionMode = !emotionMode;
    }


    /**
     * Builds a message from the current user's avatar, nick and id, tagged as the user's own. It
     * fills in the field for the type, appends the message to the chat list and scrolls to it,
     * then hands a new Message built from it to sendOrUpload. When the network is unavailable it
     * only shows a toast, and nothing is added or sent.
     */
    final void sendChatMessage(int type, String content, String audioTimeLen) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.showToast(this, R.string.game_no_net);
            return;
        }
        final Message message = new Message();
        message.setAvatar(AppConfig.avatar);
        message.setNick(AppConfig.nick);
        message.setUserId(AppConfig.appuserId);
        message.setItemType(Message.MSG_ME);
        message.setTime(ALTimeUtils.getSystemTimes());
        switch (type) {
            case Message.TEXT_MSG:
                message.setText(content);
                message.setType(Message.TEXT_MSG);//本地
                break;
            case Message.IMAGE_MSG:
                message.setLocalPicUrl(content);
                message.setType(Message.IMAGE_MSG);
                break;
            case Message.AUDIO_MSG:
                // Audio carries both a VideoData of path and length in seconds and the local path;
                // the local path is what playback looks at first.
                message.setVideoData(new VideoData(content, audioTimeLen));
                message.setLocalAudioUrl(content);
                message.setType(Message.AUDIO_MSG);//本地
                break;
            case Message.GIF_MSG:
                message.setLocalGifUrl(content);
                message.setType(Message.GIF_MSG);//本地
                break;
            case Message.ADVENTURE_MSG:
                message.setAdventure(content);
                message.setType(Message.ADVENTURE_MSG);//本地
                // Set so the adapter can play the dice animation the first time this message is
                // shown.
                message.setFirstShowDiceAnim(true);
                break;

            default:
                break;
        }
        // The message appears locally before the send or upload finishes, so a failed send still
        // leaves it in the list.
        messages.add(message);
        chatAdapter.notifyItemInserted(messages.size() - 1);
        chatRecyclerView.smoothScrollToPosition(messages.size() - 1);
        if (type == 1) {
            inputEditText.setText("");
        }
        // Passes a new Message built from the one in the list, not the list entry itself.
        sendOrUpload(new Message(message));
    }

    /**
     * Recomputed on every sendOrUpload call; only image and audio messages need their files
     * uploaded before sending.
     */
    private boolean needsUpload = true;

    /**
     * Images and audio are uploaded first with their local path, and GameAdventureUploadCallback
     * receives the message to send once the upload completes. GIF, text and dice messages go
     * straight to IqAndMessageSendManager with the game and room ids, and for GIFs the emotion
     * name serves as the local path.
     */
    private void sendOrUpload(final Message message) {
        String fullPath = null;
        switch (message.getType()) {
            case Message.IMAGE_MSG:
                fullPath = message.getLocalPicUrl();
                needsUpload = true;
                break;
            case Message.AUDIO_MSG:
                fullPath = message.getLocalAudioUrl();
                needsUpload = true;
                break;
            case Message.GIF_MSG:
                fullPath = message.getLocalGifUrl();
                needsUpload = false;
                break;
            default:
                needsUpload = false;
        }
        if (needsUpload) {
            QiniuServerManager.uploadToQiniuServer(fullPath, message.getType(), new GameAdventureUploadCallback(this, message));
        } else {
            IqAndMessageSendManager.getInstance().sendMessage(message, gameId, roomId);
        }

    }

    /**
     * Closes both the soft keyboard and the emotion panel, so neither covers the chat after a
     * send, a menu tap or a mode switch.
     */
    public void hideSoft() {
        KeyboardUtil.hideKeyboard(GameAdventureActivity.this);
        hideEmotionFragment();
    }

    boolean recordMode = false;

    IAudioRecorderEngine recorderEngine;

    AnimationDrawable audioAnimation;

    void stopAudio() {
        // Acts only while something plays; the animation goes back to frame 0 and is invalidated
        // so the voice icon redraws at rest.
        if (musicPlayer != null && musicPlayer.isPlaying()) {
            musicPlayer.stop();
            if (audioAnimation != null) {
                audioAnimation.stop();
                audioAnimation.selectDrawable(0);
                audioAnimation.invalidateSelf();
            }
        }
    }

    /**
     * 录音界面显示
     */
    final void showRecordPopup() {
        // Inflates a new record layout and popup on every call, centred over the chat list; the
        // record callbacks use the press, move and progress views found here.
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        recordView = inflater.inflate(R.layout.game_chat_record_layout, null);
        recordPopup = new PopupWindow(recordView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        recordPopup.showAtLocation(chatRecyclerView, Gravity.CENTER, 0, 0);
        // Not focusable and not closed by outside touches, so the finger that keeps the speak view
        // pressed stays in control.
        recordPopup.setFocusable(false);
        recordPopup.setOutsideTouchable(false);

        recordPopup.setBackgroundDrawable(new BitmapDrawable());
        recordPressLayout = (LinearLayout) recordView.findViewById(R.id.recordPressView);
        recordMoveLayout = (LinearLayout) recordView.findViewById(R.id.recordMoveView);
        recordProgressBar = (ProgressBar) recordView.findViewById(R.id.progressBar);
    }

    /**
     * 停止录音
     */
    final void stopRecording() {
        // Does nothing if recording never started; otherwise the recorder's callback gets the end
        // of the recording.
        if (recorderEngine != null) {
            recorderEngine.stop();
        }
    }

    /**
     * Opens the recorder's current file in a fresh MediaPlayer and reads its length in
     * milliseconds. It converts that to whole seconds and clamps the result to 1..60, then
     * releases the player. Examples: 45300 ms gives "45", 400 ms gives 0 and so "1", 75000 ms
     * gives "60". Exceptions are printed and leave time at 0, which clamps to "1".
     */
    public String getVideoTime() {
        int time = 0;
        try {
            if (durationPlayer == null) {
                durationPlayer = new MediaPlayer();
                File playingFile = new File(recorderEngine.getFilePath());
                LogUtil.debug("文件playingFile:" + playingFile.getCanonicalPath());
                try {
                    durationPlayer.setDataSource(playingFile.getCanonicalPath());
                    durationPlayer.prepare();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Integer division drops the fraction, e.g. 1999 ms becomes 1 s.
            time = durationPlayer.getDuration() / 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        time = time < 1 ? 1 : (time >= 60 ? 60 : time);
        String retString = String.valueOf(time);
        durationPlayer.release();
        durationPlayer = null;
        return retString;
    }

    /**
     * 录音控件画面显示view
     */
    LinearLayout recordPressLayout, recordMoveLayout;
    /**
     * 录音进度条
     */
    ProgressBar recordProgressBar;


    /**
     * 开始录音
     */
    final void startRecording() {
        // Creates a new recorder each time with a 60000 ms cap; its callback gets progress and
        // completion through this activity.
        recorderEngine = MediaManager.createRecoder(60000, new GameAdventureRecordCallback(this));
        recorderEngine.start();
    }

    public void onEventMainThread(final GameRoomUserEntity.GameRoomUser user) {
        // Keeps the user so a later follow response can mark them as followed and refresh the open
        // dialog.
        this.user = user;
        showGamerInfo(this.user);
    }

    public void onEventMainThread(GameConcernResponend responend) {
        // A code of "0" counts as success: the stored user is marked as followed and the dialog is
        // refreshed; any other code only shows a failure toast.
        if (responend.code.equals("0")) {
            ToastUtil.showToast(this, R.string.game_attend_success);
            user.isConcern = true;
            gamerInfoDialog.setGamerInfo(user);
        } else {
            ToastUtil.showToast(this, R.string.game_attend_fail);
        }
    }


    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {
        int id = view.getId();
        if (id == R.id.iv_icon) {
            GameMiniCard gm = new GameMiniCard();
            gm.jid = ((Message) adapter.getItem(position)).getUserId();
            EventBus.getDefault().post(gm);
        } else if (id == R.id.rl_img) {//图片
            // Prefers the sender's local file and falls back to the remote picture URL for
            // received images.
            Message message = (Message) adapter.getItem(position);
            String imgUrl = message.getLocalPicUrl();
            if (TextUtils.isEmpty(imgUrl)) {
                imgUrl = message.getPictureUrl();
            }
            Intent intent = new Intent(this, GameImageLargeActivity.class);
            intent.putExtra("path", imgUrl);
            startActivity(intent);
        } else if (id == R.id.rl_aduio) {//音频
            // The bubble's background must be an AnimationDrawable; it becomes the current
            // audioAnimation used by stopAudio.
            audioAnimation = (AnimationDrawable) ((ImageView) view
                    .findViewById(R.id.iv_audio)).getBackground();
            Message message = (Message) adapter.getItem(position);
            // Local audio path first, then the VideoData URL for messages that only have a remote
            // source.
            String aduioUrl = message.getLocalAudioUrl();
            if (TextUtils.isEmpty(aduioUrl)
                    && message.getVideoData() != null) {
                aduioUrl = message.getVideoData().getVideoUrl();
            }
            // A tap on a different bubble first stops the earlier bubble's animation and the
            // player, so only one voice plays at a time.
            if (!lastAudioAnimation.equals(audioAnimation)) {
                stopPreviousAudio();
            }
            if (!TextUtils.isEmpty(aduioUrl)) {
                // An existing file toggles: it starts playing if the player is idle, otherwise
                // playback stops and the icon resets to frame 0.
                if (new File(aduioUrl).exists()) {
                    if (musicPlayer != null && !musicPlayer.isPlaying()) {
                        musicPlayer.play(aduioUrl);
                        audioAnimation.start();
                    } else {
                        musicPlayer.stop();
                        audioAnimation.stop();
                        audioAnimation.selectDrawable(0);
                        // 如果停止播放，需要刷新动画
                        audioAnimation.invalidateSelf();
                    }
                } else {
                    // When the path is not a file on disk it is downloaded to external storage
                    // through getAudioUrl, with GameAdventureDownloadListener getting the result;
                    // playback does not start here.
                    TalreraHttp.createHttp().
                            download(getAudioUrl(aduioUrl),
                                    Environment.getExternalStorageDirectory()
                                            .getAbsolutePath(), aduioUrl, true,
                                    true, new GameAdventureDownloadListener(this));
                }
            }
            // Remembered so the next tap can tell whether a different bubble was pressed.
            lastAudioAnimation = audioAnimation;
        }
    }


    /**
     * Starts as an empty animation so the first comparison in onItemChildClick never meets null.
     */
    private AnimationDrawable lastAudioAnimation = new AnimationDrawable();

    private void stopPreviousAudio() {
        // Resets the previous bubble to its first frame and stops the shared player even if it was
        // idle.
        lastAudioAnimation.stop();
        lastAudioAnimation.selectDrawable(0);
        if (musicPlayer != null) {
            musicPlayer.stop();
        }
    }

    private GameChatAdapter chatAdapter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TalreraConstant.CHAT_TAKEPHOTO_RESULT) {
            if (resultCode == Activity.RESULT_OK) {
                pendingBitmap = null;
                // The camera wrote to the URI prepared by MediaHelper; a null URI means there is
                // nothing to process.
                Uri tmpuri = MediaHelper.tmpuri;
                if (NetworkUtil.isNetworkAvailable(this) && tmpuri != null) {
                    String path = tmpuri.getPath();
                    // True for landscape pictures, which picks the 640x480 bound instead of
                    // 480x640.
                    boolean validBitmap = BitmapUtil.isBitmapWidthGreaterThanHeight(path);
                    int requestWidth = 640;
                    int requestHeight = 480;
                    //当图片实际的尺寸小于压缩的要求时候按照图片的实际大小进行压缩,不能够返回具体数值
                    if (BitmapUtil.isBitmapSmallerThanRequest(path, 480, 640)) {
                        requestWidth = 0;
                        requestHeight = 0;
                    } else {
                        if (validBitmap) {
                            requestWidth = 640;
                            requestHeight = 480;
                        } else {
                            requestWidth = 480;
                            requestHeight = 640;
                        }
                    }
                    Bitmap bitmap = BitmapUtil.getResizeBitmap(path, requestWidth, requestHeight);
                    if (bitmap == null) {
                        return;
                    }
                    // EXIF rotation is applied to the decoded bitmap so the stored file shows
                    // upright; 0 means no extra bitmap is made.
                    int rotate = getImageRotation(path);
                    if (rotate != 0) {
                        Matrix m = new Matrix();
                        m.preRotate(rotate);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                    }
                    File file = new File(PathConstant.IMAGE_PATH + "/");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // Keeps the camera file's own name, so the compressed copy in IMAGE_PATH
                    // matches the source name.
                    File fileurl = new File(PathConstant.IMAGE_PATH + "/" + new File(path).getName());
                    BitmapUtil.compressBitmap(this, bitmap, Uri.fromFile(fileurl));

                    // The limit is 60 px on screens narrower than 480 px, otherwise 80, capped at
                    // the bitmap's own height; any taller bitmap is scaled to 30%, e.g. 640 px
                    // high becomes 192 px.
                    int maxHeight = GameModule.screenWidth < 480 ? 60 : 80;
                    maxHeight = bitmap.getHeight() > maxHeight ? maxHeight : bitmap.getHeight();
                    if (bitmap.getHeight() > maxHeight) {
                        try {
                            Matrix matrix = new Matrix();
                            matrix.postScale(0.3f, 0.3f);
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    pendingBitmap = bitmap;

                    // Only the compressed file's path is sent; pendingBitmap holds the thumbnail
                    // separately.
                    sendChatMessage(Message.IMAGE_MSG,fileurl.getAbsolutePath(),null);
                }
            }
        } else if (requestCode == TalreraConstant.CHAT_SELECTPHOTO_RESULT) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri uri = data.getData();
                if (NetworkUtil.isNetworkAvailable(this) && uri != null) {

                    String realpath;
                    // Takes the real path from the content URI when FileUtil resolves one,
                    // otherwise the URI's own path.
                    if (FileUtil.getFilePathByUri(uri) != null) {
                        realpath = FileUtil.getFilePathByUri(uri);
                    } else {
                        realpath = uri.getPath();
                    }
                    File originFile = FileUtil.getFileByPath(realpath);
                    if (originFile != null && originFile.length() > 0 && FileUtil.getMIMEType(originFile).endsWith("image/*")) {
                        File file = new File(PathConstant.IMAGE_PATH + "/");
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        // The name comes from the current time in milliseconds, so each pick gets
                        // its own file in IMAGE_PATH.
                        final String fileName = System.currentTimeMillis() * 2 + "";
                        File fileurl = new File(PathConstant.IMAGE_PATH + "/" + fileName);
                        boolean validBitmap = BitmapUtil.isBitmapWidthGreaterThanHeight(realpath);
                        int requestWidth = 640;
                        int requestHeight = 480;
                        //当图片实际的尺寸小于压缩的要求时候按照图片的实际大小进行压缩,不能够返回具体数值
                        if (BitmapUtil.isBitmapSmallerThanRequest(realpath, 480, 640)) {
                            requestWidth = 0;
                            requestHeight = 0;
                        } else {
                            if (validBitmap) {
                                requestWidth = 640;
                                requestHeight = 480;
                            } else {
                                requestWidth = 480;
                                requestHeight = 640;
                            }
                        }
                        Bitmap bitmap = BitmapUtil.getResizeBitmap(realpath, requestWidth, requestHeight);
                        if (bitmap != null) {
                            // Rotation and compression are skipped when a file of that name
                            // already exists, and the existing file is sent as is.
                            if (!(fileurl.exists())) {
                                int rotate = getImageRotation(realpath);
                                if (rotate != 0) {
                                    Matrix m = new Matrix();
                                    m.preRotate(rotate);
                                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                                }

                                BitmapUtil.compressBitmap(this, bitmap, Uri.fromFile(fileurl));
                            }
                            int maxHeight = GameModule.screenWidth < 480 ? 60 : 80;
                            maxHeight = bitmap.getHeight() > maxHeight ? maxHeight : bitmap.getHeight();
                            if (bitmap.getHeight() > maxHeight) {
                                try {
                                    Matrix matrix = new Matrix();
                                    matrix.postScale(0.3f, 0.3f);
                                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            pendingBitmap = bitmap;

                            sendChatMessage(Message.IMAGE_MSG,fileurl.getAbsolutePath(),null);
                        }
                    }
                }
            }
        }
    }


    /**
     * 获取当前图片旋转角度
     *
     * @param path
     * @return
     */
    private int getImageRotation(String path) {
        // Maps the EXIF orientation tag to 90, 180 or 270 degrees. An empty path, an unreadable
        // file, a normal orientation or any flipped orientation all give 0.
        int digree = 0;
        if (path == null || path.length() == 0) {
            return digree;
        }
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exif != null) {
            // 读取图片中相机方向信息
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    digree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    digree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    digree = 270;
                    break;
            }
        }
        return digree;
    }


    private void hideEmotionFragment() {
        // Hides the panel fragment if it was ever added, and always hides its container, so
        // calling this before the panel exists is harmless.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("tag_emotion_fragment");
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.hide(fragment);
            fragmentTransaction.commit();
        }
        emotionContainer.setVisibility(View.GONE);
    }

    private void showEmotionFragment() {
        // The fragment is created and added under the same tag that hideEmotionFragment looks up,
        // and is only shown on later calls, so its state stays between openings.
        EmotionFragment fragment = (EmotionFragment) getSupportFragmentManager().findFragmentByTag("tag_emotion_fragment");
        if (fragment == null) {
            fragment = new EmotionFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fl_emotion_container, fragment, "tag_emotion_fragment");
            fragmentTransaction.commit();
        } else {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.show(fragment);
            fragmentTransaction.commit();
        }
        emotionContainer.setVisibility(View.VISIBLE);
    }


    @Override
    public void onEmotionClick(EmotionManager.EmotionType emotionType, Emotion emotion) {
        // Plain emotions are added to the text field as spannable text; GIF emotions are sent at
        // once as GIF messages, with the emotion name as content.
        if (emotionType == EmotionManager.EmotionType.normal) {
            inputEditText.getText().append(EmotionTextUtils.toSpannable(GameAdventureActivity.this, emotion.getFaceName()));
        } else if (emotionType == EmotionManager.EmotionType.gif) {
            sendChatMessage(Message.GIF_MSG, emotion.getName(), null);
        }
    }

    @Override
    public void onEmotionDelete() {

    }

    @Override
    public void onEmotionBarClick(FaceShowFragment.ClickType click) {


        // The manage button deletes one emotion or character from the input through
        // EmotionTextUtils.
        if (click == FaceShowFragment.ClickType.mangeEmo) {
            //管理
            EmotionTextUtils.deleteEmotion(inputEditText);
        }
    }

    @Override
    public void onBackPressed() {
        // Leaves at once without the exit confirmation; the back key is normally caught first in
        // onKeyDown.
        stopAudio();
        IqSendManager.sendOutRoomIq(roomId);
        finish();

    }

    private void initChatList() {
        // Creates both adapters and the touch handlers; sharePopWindowView is set to the root
        // layout, which the share flow can anchor to.
        sharePopWindowView = findViewById(R.id.main_layout);
        gameNameView.setText(R.string.game_name_adventure);
        /**
         * 房间用户列表
         */
        gamerListAdapter = new GamerListAdapter(this);
        gamerListView.setAdapter(gamerListAdapter);

        /**
         * 聊天信息列表
         */
        chatAdapter = new GameChatAdapter(this, messages);
        // The chat list always uses a LinearLayoutManager, which the incoming-message branch in
        // onEvent checks before it scrolls.
        chatRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        chatRecyclerView.setAdapter(chatAdapter);

        speakView.setOnTouchListener(this.speakTouchListener);
        // Touching the chat list hides the keyboard and panel through
        // GameAdventureHideSoftListener.
        chatRecyclerView.setOnTouchListener(new GameAdventureHideSoftListener(this));
        chatAdapter.setOnRecyclerViewItemChildClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity for layout changes of the root layout each time the screen
        // resumes.
        mainLayout.addOnLayoutChangeListener(this);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Zero bottoms are skipped so the first layout pass isn't taken as a keyboard; with a 640
        // px threshold, a bottom going from 1920 to 1100 (820 smaller) counts as the keyboard
        // opening, which hides the button area.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > screenThreshold)) {
            //软键盘弹出了
            allAdventureLayout.setVisibility(View.GONE);
            if (messages.size() > 0) {
                chatRecyclerView.smoothScrollToPosition(messages.size() - 1);
            }
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > screenThreshold)) {
            allAdventureLayout.setVisibility(View.VISIBLE);
            if (messages.size() > 0) {
                chatRecyclerView.smoothScrollToPosition(messages.size() - 1);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press, not auto-repeat, is consumed here and routed to the exit
        // check; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            exitOrConfirm();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //已准备且房间已就绪时，退出前需要确认
    private void exitOrConfirm() {
        // Leaving is confirmed only when the user is ready and the room is ready too; otherwise
        // the leave IQ goes out and the screen closes at once.
        if (selfChecked && roomChecked) {
            exitDialog.show();
        } else {
            IqSendManager.sendOutRoomIq(roomId);
            finish();
        }
    }

    private RoomExitDialog exitDialog;

    //退出房间
    @Override
    public void onClickExit() {
        // The penalty toast appears if the user leaves while ready in a ready room, or after
        // losing the round; the leave IQ is sent either way.
        exitDialog.dismiss();
        if ((selfChecked && roomChecked) || lost) {
            ToastUtil.showToast(this, getString(R.string.outRoomPunish));
        }
        IqSendManager.sendOutRoomIq(roomId);
        finish();
    }

    /**
     * Set when a share starts; while true, shareRoom ignores further requests.
     */
    boolean sharing = false;

    private void shareRoom(){
        if (!sharing) {
            sharing = true;
            // Runs the share on a main-thread Handler so the menu can close first.
            new Handler().post(new GameAdventureShareRunnable(this));
        }
    }

    private void sendReadyIq(){
        // Asks to be marked ready; the answer comes back as an adventController_ready event, which
        // sets selfChecked on code 200.
        AdventureEntity adventureEntity = new AdventureEntity();
        adventureEntity.setRoomId(roomId);
        adventureEntity.setUserId(AppConfig.appuserId);
        IqSendManager.sendAdventureReadyIq(adventureEntity);
    }

    private AdventureEntity adventureEntity;
    private int diceResult;
    private void sendAdventureIq(){
        adventureEntity = new AdventureEntity();
        adventureEntity.setRoomId(roomId);
        // nextInt(6) gives 0..5, so the roll is 1..6, e.g. 3 gives 4; it is stored so the dice
        // message shows the same value once the server confirms.
        diceResult = new Random().nextInt(6) + 1;
        adventureEntity.setRandom(diceResult);
        adventureEntity.setUserId(AppConfig.appuserId);
        IqSendManager.sendAdventureAdventureIq(adventureEntity);
    }

    private void showGamerInfo(GameRoomUserEntity.GameRoomUser user) {
        // The dialog is created once and reused, and each call only swaps the shown user.
        if (null == gamerInfoDialog) {
            gamerInfoDialog = new GamerInfoDialog(this);
            gamerInfoDialog.setOnClickBackListener(this);
        }
        gamerInfoDialog.setGamerInfo(user);
        gamerInfoDialog.showDialog();
    }

    @Override
    public void onClickAttendBack(int type, Object obj) {
        // Only the follow action is handled: the target id in obj is posted as GameConcern, and
        // the answer arrives as a GameConcernResponend event.
        if (type == GamerInfoDialog.ATTEND) {
            final String ren = (String) obj;
            GameConcern gc = new GameConcern();
            gc.jid = ren;
            EventBus.getDefault().post(gc);
        }
    }


    @Override
    public void onEvent(IqEvent event) {
        super.onEvent(event);
        if (event != null) {
            int eventId = event.getEventId();
            if (eventId == EventConstan.MESSAGE) {
                MessageEntity messageEntity = (MessageEntity) event.getObject();
                if (messageEntity != null) {
                    Message msg = messageEntity.getMessage();
                    // Chat type GAMER_MSG marks a player chat message; anything else is shown as a
                    // system message.
                    if (messageEntity.getChatType() == Message.GAMER_MSG) {
                        //1 代表聊天消息，其他为系统消息
                        msg.setSystemMsg(false);
                    } else {
                        msg.setSystemMsg(true);
                    }
                    msg.setsType(Message.MSG_HE);
                    msg.setFirstShowDiceAnim(true);
                    RecyclerView.LayoutManager layoutMgr= chatRecyclerView.getLayoutManager();
                    if (layoutMgr instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutMgr;
                        // If the last visible row is before the final message, the user has
                        // scrolled up and the list stays where it is; e.g. with 20 messages and
                        // row 12 last visible, nothing scrolls, while row 19 jumps to the new
                        // item.
                        int last = linearLayoutManager.findLastVisibleItemPosition();
                        boolean scrolling = last < messages.size() - 1;
                        if (scrolling) {
                            messages.add(msg);
                            chatRecyclerView.getAdapter().notifyItemInserted(messages.size() - 1);
                        } else {
                            messages.add(msg);
                            chatAdapter.notifyItemInserted(messages.size() - 1);
                            chatRecyclerView.scrollToPosition(messages.size()-1);
                        }

                    }
                }
            } else if (eventId == EventConstan.roomController_userInfo) {
                //点击用户信息
                firstLoad = true;
                GameRoomUserEntity gameRoomUserEntity = (GameRoomUserEntity) event.getObject();
                if (gameRoomUserEntity != null) {
                    user = gameRoomUserEntity.getUser();
                    showGamerInfo(user);
                }
            } else if (eventId == EventConstan.adventController_ready) {
                //点击准备按钮返回
                BaseAcceptEntity entity = (BaseAcceptEntity) event.getObject();
                // Only code 200 counts: the user becomes ready, posts the ready text to the chat
                // and is marked READY in the list.
                if (entity.getCode() == 200) {
                    selfChecked = true;
                    sendChatMessage(Message.TEXT_MSG, getString(R.string.game_ready_message), null);
                    gamerListAdapter.updateGamerRole(AppConfig.appuserId, GamerListAdapter.READY);
                }
            } else if (eventId == EventConstan.adventController_server_otherReady) {
                //其他用户准备时刷新状态
                User gameRoomUser = (User) event.getObject();
                if (gameRoomUser != null) {
                    gamerListAdapter.updateGamerRole(gameRoomUser.getUserId(), GamerListAdapter.READY);
                }
            } else if (eventId == EventConstan.adventController_server_ready) {
                //所有用户准备
                roomChecked = true;
                noEnoughPlayerView.setVisibility(View.GONE);
                AdventureEntity adventureEntity = (AdventureEntity) event.getObject();
                roomStatus = Integer.parseInt(adventureEntity.getRoomStatus());
                roomTime = adventureEntity.getTime();
                startCountdown(roomTime);

            } else if (eventId == EventConstan.adventController_server_begin) {
                //开始探险
                AdventureEntity adventureEntity = (AdventureEntity) event.getObject();
                String[] users = adventureEntity.getUsers();
                // Every listed player is marked ready; the selfChecked check ensures the own ready
                // message is posted only once, even if the ready reply already posted it.
                for (int i = 0;i < users.length;i++) {
                    gamerListAdapter.updateGamerRole(users[i], GamerListAdapter.READY);
                    if (users[i].equals(AppConfig.appuserId) && !selfChecked){
                        selfChecked = true;
                        sendChatMessage(Message.TEXT_MSG, getString(R.string.game_ready_message), null);
                    }
                }
                roomStatus = Integer.parseInt(adventureEntity.getRoomStatus());
                roomTime = adventureEntity.getTime();
                startCountdown(roomTime);
                gamerListAdapter.updateGamerRole();
                gamerListAdapter.updateUserRole();
                // Switches to the orange clickable button, which onAdventureButtonClick now treats
                // as a roll request while the status is PLAYING.
                setButtonActive();
            } else if (eventId == EventConstan.adventController_adventure) {
                //探险返回
                BaseAcceptEntity entity = (BaseAcceptEntity) event.getObject();
                if (entity.getCode() == 200) {
                    // Posts the dice value rolled in sendAdventureIq, so the chat shows the number
                    // that was sent.
                    sendChatMessage(Message.ADVENTURE_MSG, diceResult + "", null);
                }
            } else if (eventId == EventConstan.adventController_server_gameover) {
                //游戏结束
                lost = false;
                setButtonInactive();
                SimpleAnimatorManager.startTranslateAnimation(readyButton, 300f);
                AdventureEntity adventureEntity = (AdventureEntity) event.getObject();
                roomStatus = Integer.parseInt(adventureEntity.getRoomStatus());
                ArrayList<UserRank> userlist = (ArrayList) adventureEntity.getUserlist();
                for (UserRank userRank:userlist) {
                    if (TextUtils.equals(userRank.getUserId(),AppConfig.appuserId)) {
                        if (userRank.getWin() == UserRank.WINNER) {
                            AdventureWinDialog adventureWinDialog = new AdventureWinDialog(this);
                            adventureWinDialog.setContent(gamerListAdapter.getIconUrl(AppConfig.appuserId),"5");
                            adventureWinDialog.show();
                        } else if (userRank.getWin() == UserRank.LOSER) {
                            lost = true;
                            AdventureFailDialog adventureFailDialog = new AdventureFailDialog(this);
                            adventureFailDialog.setContent(gamerListAdapter.getIconUrl(AppConfig.appuserId),"5");
                            adventureFailDialog.show();
                        }
                    }
                }
            } else if (eventId == EventConstan.adventController_server_blame) {
                //游戏怪罪
                AdventureEntity adventureEntity = (AdventureEntity) event.getObject();
                roomStatus = Integer.parseInt(adventureEntity.getRoomStatus());
                roomTime = adventureEntity.getTime();
                startCountdown(roomTime);
            } else if (eventId == EventConstan.adventController_server_blameover) {
                //怪罪结束
                roomChecked = false;
                lost = false;
                AdventureEntity adventureEntity = (AdventureEntity) event.getObject();
                roomStatus = Integer.parseInt(adventureEntity.getRoomStatus());
                selfChecked = false;
                gamerListAdapter.updateUserRoleUnready();
                noEnoughPlayerView.setVisibility(View.VISIBLE);
                setReadyButtonState();
                SimpleAnimatorManager.startTranslateAnimation(readyButton, -1f);
                if (countDownTimer != null) {
                    timerView.setVisibility(View.INVISIBLE);
                    countDownTimer.cancel();
                }
            } else if (eventId == EventConstan.roomController_server_otherEnter) {
                //正常进入
                User gameRoomUser = (User) event.getObject();
                if (gameRoomUser != null) {
                    // A joining player who reports READY is shown with the GAMEING role before
                    // going to the head of the list.
                    if (gameRoomUser.getRole() == GamerListAdapter.READY) {
                        gameRoomUser.setRole(GamerListAdapter.GAMEING);
                    }
                    gamerListAdapter.addGamerAtFirst(gameRoomUser);
                }
            } else if (eventId == EventConstan.roomController_server_otherOut) {
                //正常退出
                YouDrawIGuessEntity youDrawIGuessEntity = (YouDrawIGuessEntity) event.getObject();
                // The leave event carries a YouDrawIGuessEntity, used only for the leaving
                // player's id.
                String userId = youDrawIGuessEntity.getUserId();
                gamerListAdapter.deleteGamer(userId);
            } else if (eventId == EventConstan.NETWORK_UNAVAILABLE) {
                ToastUtil.showToast(this, R.string.game_no_net);
            } else if (eventId == EventConstan.RECONNECT_INTERRUPT_NETWORK) {
                //断线重新进入房间的时候
                IqSendManager.sendEnterRoomIq(roomId);
                reconnecting = true;
            } else if (eventId == EventConstan.roomController_enterRoom) {
                if (reconnecting) {
                    reconnecting = false;
                    roomAccept = (RoomAccept) event.getObject();
                    for (User user : roomAccept.getPlayers()) {
                        // selfChecked is rebuilt from the user's role in the new snapshot before
                        // refreshRoomInfo redraws the room.
                        if (AppConfig.appuserId.equals(user.getUserId())) {
                            if (user.getRole() == GamerListAdapter.READY) {
                                selfChecked = true;
                            } else {
                                selfChecked = false;
                            }
                            break;
                        }
                    }
                    refreshRoomInfo();
                }
            } else if (eventId == EventConstan.adventController_server_readyCancel){
                //房间人数不够
                onReadyCancelled();
            }

        }
    }

    //设置准备按钮的状态
    private void setReadyButtonState(){
        // Green clickable "ready" state, used before the user is ready and again after a blame
        // phase ends.
        readyButton.setText(R.string.game_ready);
        readyButton.setBackgroundResource(R.drawable.shape_green_bg1);
        readyButton.setClickable(true);
    }

    private void setButtonDisabledGrey(){
        // Grey non-clickable state, shown once a ready request is sent or the server already lists
        // the user as ready; same look as setButtonInactive.
        readyButton.setText(R.string.game_adventure);
        readyButton.setBackgroundResource(R.drawable.shape_grey_bg1);
        readyButton.setClickable(false);
    }

    private void setButtonActive(){
        // Orange clickable "adventure" state, set when the game starts.
        readyButton.setText(R.string.game_adventure);
        readyButton.setBackgroundResource(R.drawable.shape_orange_bg1);
        readyButton.setClickable(true);
    }

    private void setButtonInactive(){
        // Grey non-clickable state after rolling or at game over.
        readyButton.setText(R.string.game_adventure);
        readyButton.setBackgroundResource(R.drawable.shape_grey_bg1);
        readyButton.setClickable(false);
    }

    private void onReadyCancelled() {
        // Too few ready players: status goes back to UNREADY, so the next button press sends a
        // ready request again, and a running timer is cancelled with its view hidden.
        noEnoughPlayerView.setVisibility(View.VISIBLE);
        roomStatus = Room.ADVENTURE_UNREADY;
        roomChecked = false;
        if (countDownTimer != null) {
            timerView.setVisibility(View.GONE);
            countDownTimer.cancel();
        }
    }

    private void onAdventureButtonClick() {
        // Before play every press sends a ready request; during play only a ready user may roll;
        // every other case shows the hint toast.
        if (roomStatus == Room.ADVENTURE_UNREADY || roomStatus == Room.ADVENTURE_READY_NOT_START) {
            setButtonDisabledGrey();
            sendReadyIq();
        } else if (roomStatus == Room.ADVENTURE_PLAYING) {
            if (selfChecked) {
                setButtonInactive();
                SimpleAnimatorManager.startTranslateAnimation(readyButton, 300f);
                sendAdventureIq();
            } else {
                ToastUtil.showToast(this,R.string.adventure_game_hint);
            }
        } else {
            ToastUtil.showToast(this,R.string.adventure_game_hint);
        }
    }

    private void startCountdown(long duration) {
        // Duration is in seconds; 0 hides the timer view but leaves any running timer alone,
        // otherwise the old timer is cancelled and a new one ticks each second, e.g. 30 gives
        // 30000 ms.
        if (duration == 0) {
            timerView.setVisibility(View.GONE);
        } else {
            timerView.setVisibility(View.VISIBLE);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = new GameCountDownTimer(duration * 1000, 1000);
            countDownTimer.start();
        }
    }

    /**
     * Countdown bound to this activity; it writes whole seconds into timerView and hides the view
     * when time runs out.
     */
    class GameCountDownTimer extends CountDownTimerBase {

        public GameCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, rounded down, e.g. 29500 ms shows "29".
            timerView.setText("" + millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
            timerView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void finish() {
        // Besides closing the screen, this stops the countdown and closes the share menu and exit
        // dialog; the exit dialog must already exist.
        super.finish();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (shareMenuPopup != null) {
            shareMenuPopup.dismiss();
        }

        exitDialog.dismiss();
    }

    class ShareMenuClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.select_share) {
                shareMenuPopup.dismiss();
                shareRoom();
            } else if (id == R.id.select_invite) {
                Intent intent = new Intent(GameAdventureActivity.this, GameInviteFriendsActivity.class);
                intent.putExtra(GameInviteFriendsActivity.ROOM_ID, roomId);
                // The GAME_NAME extra is filled with gameId as it stands.
                intent.putExtra(GameInviteFriendsActivity.GAME_NAME, gameId);
                startActivity(intent);
                shareMenuPopup.dismiss();
            } else if (id == R.id.select_back) {
                shareMenuPopup.dismiss();
                exitOrConfirm();
            }
        }
    }

    /**
     * Built in refreshRoomInfo from the owner check; menu clicks and finish both use it.
     */
    private MenuPopWindow shareMenuPopup;
}
