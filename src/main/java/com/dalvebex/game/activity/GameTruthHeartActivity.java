/*
 * Runs one game room as a chat screen where players exchange text, image, voice and GIF messages
 * and can start a question round from a button. A local send goes through sendChatMessage, which
 * appends to the shared messages list and adapter and hands a new Message to uploadOrSend; that
 * method uploads images and audio first, or sends text and GIFs straight away. Server traffic
 * arrives through onEvent(IqEvent), which adds chat lines, adds or removes players, changes
 * roomStatus for updateTruthState, and reloads the room after a reconnect. A background
 * ProgressRunnable drives the round countdown ring through progressValue, which startTimer and
 * hideTimer also write. refreshRoom uses gamerListAdapter, so initAdapters must have run before
 * it.
 */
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
import com.dalvebex.game.Constant.PathConstant;
import com.dalvebex.game.R;
import com.dalvebex.game.adapter.GameChatAdapter;
import com.dalvebex.game.adapter.GamerListAdapter;
import com.dalvebex.game.application.AppConfig;
import com.dalvebex.game.application.GameModule;
import com.dalvebex.game.entity.BaseAcceptEntity;
import com.dalvebex.game.entity.EventConstan;
import com.dalvebex.game.entity.GameRoomUserEntity;
import com.dalvebex.game.entity.IqEvent;
import com.dalvebex.game.entity.Message;
import com.dalvebex.game.entity.MessageEntity;
import com.dalvebex.game.entity.Room;
import com.dalvebex.game.entity.RoomAccept;
import com.dalvebex.game.entity.TruthHeartEntity;
import com.dalvebex.game.entity.User;
import com.dalvebex.game.entity.VideoData;
import com.dalvebex.game.entity.YouDrawIGuessEntity;
import com.dalvebex.game.manager.IqAndMessageSendManager;
import com.dalvebex.game.manager.IqParserManager;
import com.dalvebex.game.manager.IqSendManager;
import com.dalvebex.game.manager.QiniuServerManager;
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
import com.dalvebex.game.view.GameRoundProgressBar;
import com.dalvebex.game.view.GamerInfoDialog;
import com.dalvebex.game.view.HorizontalListView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * One instance handles view clicks, layout changes, player-strip taps, chat-item child taps,
 * emotion panel callbacks and the follow button of the gamer dialog.
 */
public class GameTruthHeartActivity extends GameBaseActivity implements View.OnClickListener, View.OnLayoutChangeListener
        , AdapterView.OnItemClickListener, BaseQuickAdapter.OnRecyclerViewItemChildClickListener,
        FaceShowFragment.OnEmotionListener, GamerInfoDialog.OnClickAttendListener {

    private LayoutInflater inflater;
    private View recordView;

    Handler handler = new GameTruthHeartHandler(this);
    /**
     * Attached to speakTv in initAdapters, so press-and-hold drives voice recording instead of
     * plain clicks.
     */
    View.OnTouchListener voiceTouchListener = new AudioTouchListener(this);
    /**
     * Set when a reconnect event re-sends the enter-room IQ. Only while it is true does the next
     * enterRoom event replace roomAccept and rebuild the room; other enterRoom events are ignored.
     */
    private boolean reconnecting;
    Handler uiHandler = new GameTruthHeartShareHandler(this);

    private TextView timerTv;
    private TextView gameNameTv;
    private TextView gamerIdTv;
    private ImageView menuIv;
    private HorizontalListView gamerList;
    private RecyclerView chatList;
    private ImageView recordIv;
    private EditText inputEt;
    ImageView photoIv;
    private ImageView emotionIv;
    TextView speakTv;
    private FrameLayout emotionContainer;
    TextView sendMsgTv;
    private TextView truthBtn;
    private TextView noEnoughPlayerTv;
    private Button adventureHintBtn;

    private RelativeLayout bottomView;
    private RelativeLayout mainLayout;
    private RelativeLayout allAdventureBtn;
    private boolean userInfoShown = true;
    /**
     * Read once in initData. keypadThreshold is a third of it, so on a 1920-pixel screen a layout
     * change of more than 640 pixels counts as the keyboard opening or closing.
     */
    private int screenHeight = 0;// 屏幕高度
    private int keypadThreshold = 0;// 键盘监测阈值

    private MenuPopWindow menuPopup;

    private GameChatAdapter chatAdapter;
    private GamerListAdapter gamerListAdapter;
    /**
     * Backing list shared with chatAdapter. Adapter positions equal list indices, so every add is
     * followed by notifyItemInserted(messages.size() - 1).
     */
    private ArrayList<Message> messages = new ArrayList<>();

    Intent intent;
    RoomAccept roomAccept;
    private Room room;
    private ArrayList<User> gamers;
    /**
     * Taken from the room on every refreshRoom and used as the target of every room IQ, chat send
     * and invite.
     */
    String roomId;
    String gameId;
    private GamerInfoDialog gamerInfoDialog;

    /**
     * Animation of the voice bubble tapped most recently. stopAudioPlayback and the replay toggle
     * reset it to its first frame.
     */
    AnimationDrawable currentAudioAnimation;
    /**
     * 录音button
     */
    LinearLayout recordPressView;
    /**
     * These views belong to the popup inflated by showRecordPopup and are null until it has run
     * once.
     */
    LinearLayout recordMoveView;
    ProgressBar recordProgressBar;
    IAudioRecorderEngine audioRecorder;
    PopupWindow recordPopup = null;
    File audioFile;

    /**
     * Temporary player that only getVideoTime uses, to read the length of a recording. It is
     * released and nulled again before that method returns.
     */
    private MediaPlayer videoPlayer = null;

    /**
     * Recording cap in milliseconds: 60 * 1000 = 60 seconds, passed to every recorder that
     * startRecording creates.
     */
    public final int MAXT_DURATION = 60 * 1000;
    private Thread progressThread;
    private Runnable progressRunnable;

    long startTime=0;
    long endTime=0;
    /**
     * True while the bottom bar shows the hold-to-speak button instead of the text box. The record
     * icon toggles it and the emotion icon forces it back to false.
     */
    boolean recording;
    boolean pendingFlag = false;
    boolean cancelFlag = false;
    /**
     * Holds the scaled-down bitmap of the last photo taken or picked, kept after the full-size
     * copy has been written to disk.
     */
    private Bitmap selectedBitmap;

    /**
     * True means the emotion panel is hidden, so the next emotion-icon tap opens it.
     * showEmotionImage flips it after each toggle.
     */
    private boolean showingEmotionKeyboard = true;
    MusicPlayer musicPlayer;
    /**
     * Starts as an empty drawable rather than null, so the equals check in onItemChildClick and
     * the calls in stopAudioAnimation work before any voice bubble has been tapped.
     */
    private AnimationDrawable lastAudioAnimation = new AnimationDrawable();
    /**
     * Chosen again in each uploadOrSend call from the message type: true for images and audio,
     * false for GIFs and every other type.
     */
    private boolean needsUpload = true;

    /**
     * Starts as ADVENTURE_UNREADY, which updateTruthState ignores. refreshRoom and the status
     * events then replace it with one of the three states that drive the round button.
     */
    private int roomStatus = Room.ADVENTURE_UNREADY;
    private boolean truthInProgress = false;
    /**
     * Set when an incoming round message of truth type 2 arrives. The next tap on the send button
     * marks the typed text as an answer and clears the flag, so only that one send is marked.
     */
    private boolean pendingAnswer = false;
    /**
     * Set by answerChoice so that the next sendChatMessage call leaves whatever is typed in the input
     * box untouched. Every send that passes the network check clears it again, whatever the
     * message type.
     */
    private boolean answerSent = false;
    /**
     * The countdown counts progressValue from 0 to this target in steps of 1 every 100 ms, so a
     * full round takes about 100 × 100 ms = 10 seconds. hideTimer sets the value to 100 to end the
     * count early.
     */
    private int progressTarget = 100;
    private int progressValue = 100;
    GameRoundProgressBar roundProgressBar;
    /**
     * Set on the first share request so that repeated taps do not post another share task.
     */
    boolean shareRequested = false;
    private final int PICK_IMAGE = 1;
    private final int TAKE_PHOTO = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_truth_heart;
    }

    /**
     * bindViews must come first, because the listener setup, the adapters and the text watcher all
     * use the view fields it fills in.
     */
    @Override
    protected void initViews() {
        bindViews();
        bindClickListeners();
        initAdapters();
        musicPlayer = MediaManager.createMusicPlayer(this, new GameTruthHeartMusicCallback(this));
        inputEt.addTextChangedListener(new InputTextWatcher(this));
    }

    private void bindViews() {
        timerTv = (TextView) findViewById(R.id.timerTv);
        gameNameTv = (TextView) findViewById(R.id.gameName);
        gamerIdTv = (TextView) findViewById(R.id.gamerId);
        menuIv = (ImageView) findViewById(R.id.menuIv);
        gamerList = (HorizontalListView) findViewById(R.id.gamerList);
        chatList = (RecyclerView) findViewById(R.id.rv_list);
        recordIv = (ImageView) findViewById(R.id.recordIv);
        inputEt = (EditText) findViewById(R.id.inputEt);
        photoIv = (ImageView) findViewById(R.id.photoIv);
        emotionIv = (ImageView) findViewById(R.id.emotionIv);
        speakTv = (TextView) findViewById(R.id.speakTv);
        emotionContainer = (FrameLayout) findViewById(R.id.fl_emotion_container);
        sendMsgTv = (TextView) findViewById(R.id.sendMsgTv);
        truthBtn = (TextView) findViewById(R.id.truthBtn);
        noEnoughPlayerTv = (TextView) findViewById(R.id.noEnoughPlayer);
        adventureHintBtn = (Button) findViewById(R.id.adventureHint);
        bottomView = (RelativeLayout) findViewById(R.id.bottomView);
        mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        roundProgressBar = (GameRoundProgressBar) findViewById(R.id.roundProgressBar);
        allAdventureBtn = (RelativeLayout) findViewById(R.id.rl_allAdventureBtn);

        gamerList.setOnItemClickListener(this);
    }

    private void bindClickListeners() {
        speakTv.setOnClickListener(this);
        inputEt.setOnClickListener(this);
        emotionIv.setOnClickListener(this);
        recordIv.setOnClickListener(this);
        photoIv.setOnClickListener(this);
        sendMsgTv.setOnClickListener(this);
        menuIv.setOnClickListener(this);
        truthBtn.setOnClickListener(this);
        adventureHintBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Uses the display height, not the root view height, as the base for the keyboard
        // threshold.
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();// 获取屏幕高度
        keypadThreshold = screenHeight / 3;
        intent = getIntent();
        // The room data comes from the launching intent and must be present, because refreshRoom
        // reads it with no null check.
        roomAccept = (RoomAccept) intent.getSerializableExtra(GameParkActivity.ROOM_DATA);
        gameId = intent.getStringExtra(GameParkActivity.GAME_ID);
        progressRunnable = new ProgressRunnable();
        // Only created here, not started. startTimer starts a fresh thread whenever this one is
        // not alive.
        progressThread = new Thread(progressRunnable);
        refreshRoom();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads the room from the new intent but leaves the intent field on the first intent the
        // activity received.
        roomAccept = (RoomAccept) intent.getSerializableExtra(GameParkActivity.ROOM_DATA);
        gameId = intent.getStringExtra(GameParkActivity.GAME_ID);
        refreshRoom();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The emotion icon always returns to text input mode, then either opens the panel and
        // hides the keyboard or does the reverse, depending on showingEmotionKeyboard.
        if (id == R.id.emotionIv) {//表情
            recording = false;
            inputEt.setVisibility(View.VISIBLE);
            speakTv.setVisibility(View.GONE);
            if (showingEmotionKeyboard) {// 如果表情键盘没显示
                showEmotionFragment();
                KeyboardUtil.hideSoftInput(this);
            } else {
                hideEmotionFragment();
                KeyboardUtil.showSoftInput((Context) this);
            }
            // The flag and icon change only after the panel has been switched, so the next tap
            // does the opposite.
            showEmotionImage();
        } else if (id == R.id.speakTv) {//点击按住说话
        } else if (id == R.id.photoIv) {//点击相机
            DialogUtil.showGetPhotoTypeDialog(this);
        } else if (id == R.id.inputEt) {//输入框
            // When the panel is open (flag false), flips the icon and flag back before hiding the
            // panel, so the keyboard the text box brings up is not covered.
            if (!showingEmotionKeyboard) {
                showEmotionImage();
            }
            hideEmotionFragment();
        } else if (id == R.id.recordIv) {//录音图标
            // Switches between the text box and the hold-to-speak button and swaps the icon to
            // match. The keyboard and panel are hidden first in both modes.
            hideSoft();
            if (recording) {
                inputEt.setVisibility(View.VISIBLE);
                speakTv.setVisibility(View.GONE);
                recordIv.setImageResource(R.drawable.leyuan_icon_yuyin);
            } else {
                inputEt.setVisibility(View.GONE);
                speakTv.setVisibility(View.VISIBLE);
                recordIv.setImageResource(R.drawable.leyuan_icon_jianpan);
            }
            recording = !recording;
        } else if (id == R.id.sendMsgTv) {//点击发送文本消息
            // An answer to a pending question gets a fixed marker suffix added to the trimmed
            // text. Any later send goes out as plain text.
            if (pendingAnswer) {
                pendingAnswer = false;
                String text = inputEt.getText().toString().trim();
                sendChatMessage(Message.TEXT_MSG, text + "[dmly_!@#_answer]", null);
            } else {
                sendChatMessage(Message.TEXT_MSG, inputEt.getText().toString().trim(), null);
            }
            hideSoft();
        } else if (id == R.id.truthBtn) {
            // Disabled before sending the request to block repeat taps. Only updateTruthState, on
            // seeing the enough-players status, makes it clickable again.
            truthBtn.setClickable(false);
            sendTruthRequest();
        } else if (id == R.id.menuIv) {
            hideSoft();
            menuPopup.showAsDropDown(menuIv, Gravity.CENTER, 0);
        } else if (id == R.id.adventureHint) {
            DialogUtil.showAdventureRuleDialog(this, DialogUtil.truthHeart);
        }
    }

    /**
     * Shows the keyboard icon while the panel is about to be open and the emotion icon otherwise,
     * then flips the flag that onClick reads.
     */
    public void showEmotionImage() {
        if (showingEmotionKeyboard) {
            emotionIv.setImageResource(R.drawable.leyuan_icon_jianpan);
        } else {
            emotionIv.setImageResource(R.drawable.leyuan_icon_biaoqing);
        }
        showingEmotionKeyboard = !showingEmotionKeyboard;
    }

    /**
     * With no network only a toast is shown: nothing is added to the list, nothing is sent, and
     * answerSent stays as it was.
     */
    final void sendChatMessage(final int type, final String contentStr, final String tmpPath) {
        if (!NetworkUtil.isNetworkAvailable(this)) {//无网络直接提示
            ToastUtil.show(this, R.string.game_no_net);
        } else {
            Message message = new Message();
            message.setAvatar(AppConfig.avatar);
            message.setNick(AppConfig.nick);
            message.setUserId(AppConfig.appuserId);
            // Every message built here is an own message, with this user's avatar, nick, id and
            // the current time.
            message.setItemType(Message.MSG_ME);
            message.setTime(ALTimeUtils.getSystemTimes());
            // The content goes to a field that depends on the type. Audio also gets a VideoData
            // built from the path and tmpPath. An unknown type still goes into the list and is
            // sent with no content.
            switch (type) {
                case Message.TEXT_MSG://文字消息
                    message.setText(contentStr);
                    message.setType(Message.TEXT_MSG);
                    break;
                case Message.IMAGE_MSG://图片
                    message.setLocalPicUrl(contentStr);
                    message.setType(Message.IMAGE_MSG);
                    break;
                case Message.AUDIO_MSG://音频
                    message.setVideoData(new VideoData(contentStr, tmpPath));
                    message.setLocalAudioUrl(contentStr);
                    message.setType(Message.AUDIO_MSG);
                    break;
                case Message.GIF_MSG:// 表情图
                    message.setLocalGifUrl(contentStr);
                    message.setType(Message.GIF_MSG);
                    break;
                default:
                    break;
            }
            messages.add(message);
            chatAdapter.notifyItemInserted(messages.size() - 1);
            chatList.smoothScrollToPosition(messages.size() - 1);
            // The text box is cleared only for message type 1, and not when answerChoice started
            // the send, so a choice tapped in a bubble does not wipe what the user has typed.
            if (type == 1 && !answerSent) {
                inputEt.setText("");//发送后清空输入框
            }
            answerSent = false;
            // Sends a new Message built from the list entry, so later changes made while sending
            // are kept apart from the object the adapter shows.
            uploadOrSend(new Message(message));//将一个拷贝的本地消息传入
        }
    }

    /**
     * Picks the local path to upload by type. Images and audio go through QiniuServerManager, and
     * GameTruthHeartUploadCallback receives the message to finish its delivery. GIFs and text go
     * straight to IqAndMessageSendManager with gameId and roomId.
     */
    private void uploadOrSend(final Message pendingChatMessage) {
        String localResoursePath = null;//需要上传的资源的本地路径
        switch (pendingChatMessage.getType()) {
            case Message.IMAGE_MSG:
                localResoursePath = pendingChatMessage.getLocalPicUrl();
                needsUpload = true;
                break;
            case Message.AUDIO_MSG:
                localResoursePath = pendingChatMessage.getLocalAudioUrl();
                needsUpload = true;
                break;
            case Message.GIF_MSG:
                localResoursePath = pendingChatMessage.getLocalGifUrl();
                needsUpload = false;
                break;
            default:
                needsUpload = false;
                break;
        }
        if (needsUpload) {
            QiniuServerManager.uploadToQiniuServer(localResoursePath
                    , pendingChatMessage.getType()
                    , new GameTruthHeartUploadCallback(this, pendingChatMessage));
        } else {
            IqAndMessageSendManager.getInstance().sendMessage(pendingChatMessage, gameId, roomId);
        }
    }

    /**
     * Closes both the soft keyboard and the emotion panel, because either one can be covering the
     * bottom bar.
     */
    public void hideSoft() {
        KeyboardUtil.hideSoftInput(this);
        hideEmotionFragment();
    }

    /**
     * Does nothing unless a voice message is playing. Otherwise it stops playback and puts the
     * bubble animation back on its first frame, and invalidateSelf makes the stopped frame redraw
     * at once.
     */
    final void stopAudioPlayback() {
        if (musicPlayer != null && musicPlayer.isPlaying()) {
            musicPlayer.stop();
            if (currentAudioAnimation != null) {
                currentAudioAnimation.stop();
                currentAudioAnimation.selectDrawable(0);
                currentAudioAnimation.invalidateSelf();
            }
        }
    }

    /**
     * Inflates a new popup on every call and centres it over the chat list. The record views are
     * looked up from it so the recording listeners can update them.
     */
    final void showRecordPopup() {
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        recordView = inflater.inflate(R.layout.game_chat_record_layout, null);
        recordPopup = new PopupWindow(recordView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        recordPopup.showAtLocation(chatList, Gravity.CENTER, 0, 0);
        recordPopup.setFocusable(false);
        recordPopup.setOutsideTouchable(false);
        recordPopup.setBackgroundDrawable(new BitmapDrawable());
        recordPressView = (LinearLayout) recordView.findViewById(R.id.recordPressView);
        recordMoveView = (LinearLayout) recordView.findViewById(R.id.recordMoveView);
        recordProgressBar = (ProgressBar) recordView.findViewById(R.id.progressBar);
    }

    /**
     * Safe to call before any recording, because the recorder field stays null until
     * startRecording has run.
     */
    final void stopRecording() {
        if (audioRecorder != null)
            audioRecorder.stop();
    }

    /**
     * Returns the recorded file's length in whole seconds as a string, kept between 1 and 60. For
     * example 2500 ms gives "2", 400 ms gives "1", and 75000 ms gives "60". Any failure to read
     * the file gives 0 and so "1".
     */
    public String getVideoTime() {
        int time;
        try {
            if (videoPlayer == null) {
                videoPlayer = new MediaPlayer();
                File playingFile = new File(audioRecorder.getFilePath());
                LogUtil.log("文件playingFile:" + playingFile.getCanonicalPath());
                try {
                    // 设置音频文件
                    videoPlayer.setDataSource(playingFile.getCanonicalPath());
                    // 准备播放
                    videoPlayer.prepare();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Integer division drops the part under a second, so 59999 ms gives 59.
            time = videoPlayer.getDuration() / 1000;
        } catch (Exception e) {
            e.printStackTrace();
            time = 0;
        }
        String stringTime;
        if (time < 1) {
            stringTime = String.valueOf(1);
        } else if (time >= 60) {
            stringTime = String.valueOf(60);
        } else {
            stringTime = String.valueOf(time);
        }
        // The player is released after every call, so each measurement opens the file again from
        // scratch.
        videoPlayer.release();
        videoPlayer = null;
        return stringTime;
    }

    /**
     * Creates a new recorder for every take with the 60-second cap. TruthHeartRecordCallback
     * receives its results.
     */
    final void startRecording() {
        audioRecorder = MediaManager.createRecoder(MAXT_DURATION, new TruthHeartRecordCallback(this));
        audioRecorder.start();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int viewId = view.getId();
        if (viewId == R.id.iv_icon) {
            // A tap on an avatar posts a GameMiniCard with the sender's user id to the default
            // EventBus, the same path a tap in the player strip uses.
            GameMiniCard card = new GameMiniCard();
            Message message = (Message) adapter.getItem(position);
            card.jid = message.getUserId();
            EventBus.getDefault().post(card);
        } else if (viewId == R.id.rl_img) {//图片大图
            Message message = (Message) adapter.getItem(position);
            String localPicUrl = message.getLocalPicUrl();
            // A local copy of the picture is preferred over the remote URL when one exists.
            String imgUrl = TextUtils.isEmpty(localPicUrl) ? message.getPictureUrl() : localPicUrl;
            Intent intent = new Intent(GameTruthHeartActivity.this, GameImageLargeActivity.class);
            intent.putExtra("path", imgUrl);
            startActivity(intent);
        } else if (viewId == R.id.rl_aduio) {//播放录音
            // The bubble's image view must have an AnimationDrawable background, because the cast
            // here assumes it.
            currentAudioAnimation = (AnimationDrawable) ((ImageView) view.findViewById(R.id.iv_audio)).getBackground();
            Message message = (Message) adapter.getItem(position);
            String localAudioUrl = message.getLocalAudioUrl();
            // Received voice messages have no local path, so the URL stored in their VideoData is
            // used instead.
            if (TextUtils.isEmpty(localAudioUrl)) {
                if (message.getVideoData() != null) {
                    localAudioUrl = message.getVideoData().getVideoUrl();
                }
            }
            //点击不是同一个item时停止之前的动画
            if (!lastAudioAnimation.equals(currentAudioAnimation)) {
                stopAudioAnimation();
            }
            if (!TextUtils.isEmpty(localAudioUrl)) {
                // If the file is on disk, a tap toggles it: play and animate when nothing is
                // playing, or stop and reset to the first frame when something is.
                if (new File(localAudioUrl).exists()) {
                    if (musicPlayer != null && !musicPlayer.isPlaying()) {
                        musicPlayer.play(localAudioUrl);
                        currentAudioAnimation.start();
                    } else {
                        musicPlayer.stop();
                        currentAudioAnimation.stop();
                        currentAudioAnimation.selectDrawable(0);
                        currentAudioAnimation.invalidateSelf();
                    }
                } else {
                    // If the file is not on disk, it is downloaded to external storage under a
                    // name taken from the URL. TruthHeartDownloadListener receives the result.
                    String name = getAudioUrl(localAudioUrl);
                    TalreraHttp.createHttp().download(name
                            , Environment.getExternalStorageDirectory().getAbsolutePath()
                            , localAudioUrl, true, true
                            , new TruthHeartDownloadListener(this));
                }
            }
            // Remembered so the next tap can tell whether it is on the same bubble.
            lastAudioAnimation = currentAudioAnimation;//保存上次的动画
        } else if (viewId == R.id.tv_truth_choice1) {//选择答案
            // The four answer views map to choice indexes 0 to 3, which answerChoice stores on the
            // message.
            answerChoice(view, position, R.id.tv_truth_choice1, 0);
        } else if (viewId == R.id.tv_truth_choice2) {
            answerChoice(view, position, R.id.tv_truth_choice2, 1);
        } else if (viewId == R.id.tv_truth_choice3) {
            answerChoice(view, position, R.id.tv_truth_choice3, 2);
        } else if (viewId == R.id.tv_truth_choice4) {
            answerChoice(view, position, R.id.tv_truth_choice4, 3);
        }
    }

    /**
     * Stops the remembered bubble's animation and the player whether or not anything is playing.
     * Unlike stopAudioPlayback, it does not invalidate the drawable.
     */
    private void stopAudioAnimation() {
        lastAudioAnimation.stop();
        lastAudioAnimation.selectDrawable(0);
        if (musicPlayer != null) {
            musicPlayer.stop();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result: the photo is read from the path in MediaHelper.tmpuri. The method returns
        // quietly when offline, when no uri was stored, or when the bitmap cannot be decoded.
        if (requestCode == TAKE_PHOTO)//拍照获取照片
        {
            if (resultCode == RESULT_OK) {
                selectedBitmap = null;
                Uri tmpuri = MediaHelper.tmpuri;
                if (!NetworkUtil.isNetworkAvailable(this) || tmpuri == null) {
                    return;
                }
                String path = tmpuri.getPath();
                boolean flagBitmap = BitmapUtil.isBitmapWidthGreaterThanHeight(path);//横向
                int w = 0;
                int h = 0;
                // Photos at or above 480×640 are resized to 640×480 when wider than tall and to
                // 480×640 otherwise. Smaller photos pass 0×0 and are left to BitmapUtil.
                if (!BitmapUtil.isBitmapSmallerThanRequest(path, 480, 640)) {
                    if (flagBitmap) {
                        w = 640;
                        h = 480;
                    } else {
                        w = 480;
                        h = 640;
                    }
                }
                Bitmap tmpBitmap = BitmapUtil.getResizeBitmap(path, w, h);
                if (tmpBitmap == null) {
                    return;
                }
                // The image is turned by the angle from its EXIF orientation before it is saved,
                // so the file that is sent is upright.
                int degree = getImageRotation(path);
                if (degree != 0) {
                    Matrix m = new Matrix();
                    m.preRotate(degree);
                    tmpBitmap = Bitmap.createBitmap(tmpBitmap, 0, 0, tmpBitmap.getWidth(), tmpBitmap.getHeight(), m, true);
                }
                File dir = new File(PathConstant.IMAGE_PATH + "/");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The compressed copy keeps the camera file's name inside IMAGE_PATH, and that
                // path is what gets sent.
                File file = new File(PathConstant.IMAGE_PATH + "/" + new File(path).getName());
                BitmapUtil.compressBitmap(this, tmpBitmap, Uri.fromFile(file));
                // Bitmaps taller than 80 pixels (60 on screens under 480 wide) are scaled to 30%.
                // For example a 640-pixel-high bitmap becomes 192 pixels high.
                int maxHeight = GameModule.screenWidth >= 480 ? 80 : 60;
                int height = tmpBitmap.getHeight() <= maxHeight ? tmpBitmap.getHeight() : maxHeight;
                if (tmpBitmap.getHeight() > height) {
                    try {
                        Matrix matrix = new Matrix();
                        matrix.postScale(0.3f, 0.3f);
                        tmpBitmap = Bitmap.createBitmap(tmpBitmap, 0, 0, tmpBitmap.getWidth(), tmpBitmap.getHeight(), matrix, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                selectedBitmap = tmpBitmap;
                sendChatMessage(Message.IMAGE_MSG, file.getAbsolutePath(), null);
            }
        } else if (requestCode == PICK_IMAGE)//从相册获取照片
        {
            // Gallery result: needs a data uri and a network connection, and otherwise returns
            // quietly.
            if (resultCode == RESULT_OK && data != null) {
                Uri originalUri = data.getData();
                if (!NetworkUtil.isNetworkAvailable(this) || originalUri == null) {
                    return;
                }
                String path = null;
                // Prefers the file path that FileUtil resolves from the uri and falls back to the
                // uri's own path.
                if (FileUtil.getFilePathByUri(originalUri) != null)//如果存在
                {
                    path = FileUtil.getFilePathByUri(originalUri);
                } else {
                    path = originalUri.getPath();
                }
                File file = FileUtil.getFileByPath(path);
                if (file == null || file.length() <= 0) {
                    return;
                }
                String fileType = FileUtil.getMIMEType(file);
                if (!fileType.endsWith("image/*")) {
                    return;
                }
                File savePath = new File(PathConstant.IMAGE_PATH + "/");
                if (!savePath.exists()) {
                    savePath.mkdirs();
                }
                // The copy is saved under a name built from the current time in milliseconds.
                File dstDirImage = new File(PathConstant.IMAGE_PATH + "/" + System.currentTimeMillis() * 2L);
                boolean flagBitmap = BitmapUtil.isBitmapWidthGreaterThanHeight(path);//横向
                int w = 0;
                int h = 0;
                if (!BitmapUtil.isBitmapSmallerThanRequest(path, 480, 640)) {
                    if (flagBitmap) {
                        w = 640;
                        h = 480;
                    } else {
                        w = 480;
                        h = 640;
                    }
                }
                Bitmap tmpBitmap = BitmapUtil.getResizeBitmap(path, w, h);
                if (tmpBitmap == null) {
                    return;
                }
                // Rotation and the compressed write happen only when no file with that name exists
                // yet. If one does, the existing file is the one sent.
                if (!dstDirImage.exists()) {
                    int degree = getImageRotation(path);
                    if (degree != 0) {
                        Matrix m = new Matrix();
                        m.preRotate(degree);
                        tmpBitmap = Bitmap.createBitmap(tmpBitmap, 0, 0, tmpBitmap.getWidth(), tmpBitmap.getHeight(), m, true);
                    }
                    BitmapUtil.compressBitmap(this, tmpBitmap, Uri.fromFile(dstDirImage));
                }
                int maxHeight = GameModule.screenWidth >= 480 ? 80 : 60;
                int height = tmpBitmap.getHeight() <= maxHeight ? tmpBitmap.getHeight() : maxHeight;
                if (tmpBitmap.getHeight() > height) {
                    try {
                        Matrix matrix = new Matrix();
                        matrix.postScale(0.3f, 0.3f);
                        tmpBitmap = Bitmap.createBitmap(tmpBitmap, 0, 0, tmpBitmap.getWidth(), tmpBitmap.getHeight(), matrix, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                selectedBitmap = tmpBitmap;
                sendChatMessage(Message.IMAGE_MSG, dstDirImage.getAbsolutePath(), null);
            }
        }
    }

    /**
     * Maps the standard EXIF orientation values 3, 6 and 8 to 180, 90 and 270 degrees. Any other
     * value, a null or empty path, or a read error gives 0, which means no rotation.
     */
    private int getImageRotation(String uri) {
        int degree = 0;
        if (uri != null && uri.length() != 0) {
            ExifInterface exifInterface = null;
            try {
                exifInterface = new ExifInterface(uri);
                int attr = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
                switch (attr) {
                    case 3:
                        degree = 180;
                        break;
                    case 6:
                        degree = 90;
                        break;
                    case 8:
                        degree = 270;
                        break;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return degree;
    }

    /**
     * 隐藏表情fragment
     */
    private void hideEmotionFragment() {
        // The container is hidden even when the fragment was never added, so the panel area never
        // stays visible on its own.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("tag_emotion_fragment");
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(fragment);
            transaction.commit();
        }
        emotionContainer.setVisibility(View.GONE);
    }

    /**
     * 显示表情fragment
     */
    private void showEmotionFragment() {
        // The first call adds a new fragment under the tag. Later calls show the same one again,
        // so its state is kept between openings.
        EmotionFragment emotionFragment = (EmotionFragment) getSupportFragmentManager().findFragmentByTag("tag_emotion_fragment");
        if (emotionFragment == null) {

            emotionFragment = new EmotionFragment();

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fl_emotion_container, emotionFragment, "tag_emotion_fragment");
            transaction.commit();
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.show(emotionFragment);
            transaction.commit();
        }
        emotionContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEmotionClick(EmotionManager.EmotionType mEmotionType, Emotion emotion) {
        // A normal emotion is appended to the end of the text box as a spannable, while a GIF
        // emotion is sent at once as its own message by name.
        if (mEmotionType == EmotionManager.EmotionType.normal) {
            inputEt.getText().append(EmotionTextUtils.toSpannable(this, emotion.getFaceName()));
        } else if (mEmotionType == EmotionManager.EmotionType.gif) {
            sendChatMessage(Message.GIF_MSG, emotion.getName(), null);
        }
    }

    @Override
    public void onEmotionDelete() {

    }

    @Override
    public void onEmotionBarClick(FaceShowFragment.ClickType clickType) {
        // Only the manage-emotion bar button acts here, by removing an emotion from the text box
        // through EmotionTextUtils.
        if (clickType == FaceShowFragment.ClickType.mangeEmo) {
            EmotionTextUtils.deleteEmotion(inputEt);
        }
    }

    /**
     * Leaving does not call super: it stops any voice playback, sends the leave-room IQ for roomId
     * and finishes.
     */
    @Override
    public void onBackPressed() {
        stopAudioPlayback();
        IqSendManager.sendOutRoomIq(roomId);
        finish();
    }

    private void initAdapters() {
        // Gives the base class the root layout as the anchor view for its share popup.
        sharePopWindowView = findViewById(R.id.main_layout);
        gameNameTv.setText(R.string.game_truth_play);

        gamerListAdapter = new GamerListAdapter(this);
        gamerList.setAdapter(gamerListAdapter);

        // The chat adapter works directly on the messages list, so the list and the adapter
        // notifications must stay in step.
        chatAdapter = new GameChatAdapter(GameTruthHeartActivity.this, messages);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        chatList.setLayoutManager(mLayoutManager);
        chatList.setAdapter(chatAdapter);
        speakTv.setOnTouchListener(voiceTouchListener);
        chatList.setOnTouchListener(new TruthHeartTouchListener(this));
        chatAdapter.setOnRecyclerViewItemChildClickListener(this);
    }

    private void refreshRoom() {
        // roomAccept must not be null here. Each call reloads the player strip and status, and
        // builds a new menu.
        room = roomAccept.getRoom();
        roomId = room.getId();
        gamers = new ArrayList<>();
        gamers.addAll(roomAccept.getPlayers());
        gamerListAdapter.addGamerList(gamers);
        gamerListAdapter.updateUserNotRole();
        roomStatus = room.getStatus();
        updateTruthState();
        if (isPrivateRoom()) {
            gamerIdTv.setVisibility(View.GONE);
        } else {//公开房间显示房间ID
            gamerIdTv.setText("ID :" + roomId);
            gamerIdTv.setVisibility(View.VISIBLE);
        }

        // The room owner gets the menu built with true as its last argument, and everyone else
        // gets it built with false.
        if (AppConfig.appuserId.equals(room.getOwner())) // 创建者
        {
            menuPopup = new MenuPopWindow(GameTruthHeartActivity.this, new MenuClickListener(), true);
        } else {
            menuPopup = new MenuPopWindow(GameTruthHeartActivity.this, new MenuClickListener(), false);
        }
    }

    /**
     * A room id starting with "1" counts as private: "1234" is private and "2001" is public. An
     * empty id throws, because substring(0, 1) needs at least one character.
     */
    private boolean isPrivateRoom() {
        return room.getId().substring(0, 1).equals("1");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers the root layout listener that onLayoutChange uses to notice the soft keyboard.
        mainLayout.addOnLayoutChangeListener(this);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Zero bottoms from the first layout pass are skipped. If the bottom shrinks by more than
        // the threshold, for example from 1800 to 1000 against 640, the keyboard is taken as open
        // and the round button area is hidden. Growing by the same amount shows it again.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keypadThreshold)) {//软件盘出现
            allAdventureBtn.setVisibility(View.GONE);
            if (messages.size() > 0) {
                chatList.smoothScrollToPosition(messages.size() - 1);
            }
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keypadThreshold)) {
            allAdventureBtn.setVisibility(View.VISIBLE);
            if (messages.size() > 0) {
                chatList.smoothScrollToPosition(messages.size() - 1);
            }
        }
    }

    /**
     * Handles the drop-down menu: share, invite friends with the room id and game id, or leave the
     * room.
     */
    class MenuClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.select_share) {
                menuPopup.dismiss();
                shareRoom();
            } else if (viewId == R.id.select_invite) {
                Intent intent = new Intent(GameTruthHeartActivity.this, GameInviteFriendsActivity.class);
                intent.putExtra(GameInviteFriendsActivity.ROOM_ID, roomId);
                intent.putExtra(GameInviteFriendsActivity.GAME_NAME, gameId);
                startActivity(intent);
                menuPopup.dismiss();
            } else if (viewId == R.id.select_back) {
                menuPopup.dismiss();
                exitRoom();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // A tap in the player strip posts the same mini-card event as a tap on a chat avatar.
        User user = (User) gamerListAdapter.getItem(position);
        GameMiniCard card = new GameMiniCard();
        card.jid = user.getUserId();
        EventBus.getDefault().post(card);
    }

    public void onEventMainThread(GameRoomUserEntity.GameRoomUser user) {
        // Stores the user in the inherited field so the follow response can update it later.
        this.user = user;
        showGamerInfo(user);
    }

    public void onEventMainThread(GameBaseActivity.GameConcernResponend concernResponend) {
        // A code of "0" counts as success: the stored user is marked as followed and the open
        // dialog is refreshed. This needs user and gamerInfoDialog to have been set by an earlier
        // profile view.
        if (concernResponend.code.equals("0")) {
            ToastUtil.show(GameTruthHeartActivity.this, R.string.game_attend_success);
            user.isConcern = true;
            gamerInfoDialog.setGamerInfo(user);
        } else {
            ToastUtil.show(GameTruthHeartActivity.this, R.string.game_attend_fail);
        }
    }

    /**
     * A back key press with repeat count 0 leaves the room here, stopping a playing voice. Repeated events from a held key
     * go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            onBackPressed();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * Unlike onBackPressed, this leaves voice playback as it is before sending the leave-room IQ
     * and finishing.
     */
    private void exitRoom() {
        IqSendManager.sendOutRoomIq(roomId);
        finish();
    }

    private void shareRoom() {
        // The share task is posted to a Handler on the calling thread's looper, so it runs after
        // the current menu click has finished.
        if (!shareRequested) {//防止多次点击的限制
            shareRequested = true;
            new Handler().post(new TruthHeartShareRunnable(this));
        }
    }

    /**
     * Asks the server to start a round in this room. The reply comes back as a
     * truthController_truth event, and onEvent switches to the playing state when its code is 200.
     */
    private void sendTruthRequest() {
        TruthHeartEntity truthHeartEntity = new TruthHeartEntity();
        truthHeartEntity.setRoomId(roomId);
        IqAndMessageSendManager.getInstance().sendIq(IqParserManager.truthController, IqParserManager.TruthController.truth, truthHeartEntity);
    }

    private void answerChoice(View view, int position, int choiceId, int chosedNum) {
        // Each question message can be answered once. The chosen index is stored on the message
        // before sending, so a second tap only shows a toast.
        if (!messages.get(position).isHaveAnswered()) {//是否选择过，如果选择过不能再选
            messages.get(position).setHaveAnswered(true);
            messages.get(position).setChosedNum(chosedNum);//选择的答案填写
            answerSent = true;
            TextView choiceTv = (TextView) view.findViewById(choiceId);
            String answerText = choiceTv.getText().toString().trim();
            // Sends the tapped choice's text with the same answer marker the send button uses,
            // then highlights the tapped choice.
            sendChatMessage(Message.TEXT_MSG, answerText + "[dmly_!@#_answer]", null);
            choiceTv.setBackgroundResource(R.drawable.shape_orang_bg);
            choiceTv.setTextColor(getResources().getColor(R.color.white));
        } else {
            ToastUtil.showMessage(this, getString(R.string.game_truth_had_send_answer));
        }
    }

    private void showGamerInfo(GameRoomUserEntity.GameRoomUser user) {
        // The dialog is created on first use and then reused, with this activity as its
        // follow-button listener.
        if (gamerInfoDialog == null) {
            gamerInfoDialog = new GamerInfoDialog(this);
            gamerInfoDialog.setOnClickBackListener(this);
        }

        gamerInfoDialog.setGamerInfo(user);
        gamerInfoDialog.showDialog();
    }

    @Override
    public void onClickAttendBack(int which, Object data) {
        // Only the follow action is handled. The data must be the target user's id string, and it
        // is posted as a GameConcern on the default EventBus.
        if (which == GamerInfoDialog.ATTEND) {
            final String jid = (String) data;
            GameConcern concern = new GameConcern();
            concern.jid = jid;
            EventBus.getDefault().post(concern);
        }
    }

    @Override
    public void onEvent(final IqEvent event) {
        // The base class handles the event first. Each branch below reacts to one event id.
        super.onEvent(event);
        if (event != null) {
            int eventId = event.getEventId();
            if (eventId == EventConstan.MESSAGE) {
                MessageEntity messageEntity = (MessageEntity) event.getObject();
                if (messageEntity != null) {
                    final Message message = messageEntity.getMessage();
                    // Player chat is marked as non-system, and every other chat type as system.
                    // Incoming messages default to the other-side bubble.
                    if (messageEntity.getChatType() == Message.GAMER_MSG) {
                        message.setSystemMsg(false);
                    } else {
                        message.setSystemMsg(true);
                    }
                    message.setsType(Message.MSG_HE);
                    // A round message sent by this user is shown on this user's side. Truth type 2
                    // arms pendingAnswer, and every round message restarts the countdown.
                    if (message.getType() == Message.TRUTH_HEART_MSG) {//真心话状态
                        if (message.getUserId().equals(AppConfig.appuserId)) {
                            message.setsType(Message.MSG_ME);
                        }
                        if (message.getTruth().getType() == 2) {
                            pendingAnswer = true;
                        }
                        startTimer();
                    }
                    RecyclerView.LayoutManager layoutManager = chatList.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        // If the user has scrolled up so the last item is hidden, the message is
                        // only inserted. Otherwise the list also jumps to it. The message is added
                        // only if the layout manager is a LinearLayoutManager, which initAdapters
                        // sets.
                        if (((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() < messages.size() - 1) {//处于停留状态，不滚动
                            messages.add(message);
                            chatList.getAdapter().notifyItemInserted(messages.size() - 1);
                        } else {
                            messages.add(message);
                            chatAdapter.notifyItemInserted(messages.size() - 1);
                            chatList.scrollToPosition(messages.size() - 1);
                        }
                    }
                }
            } else if (eventId == EventConstan.roomController_userInfo) {
                userInfoShown = true;
                GameRoomUserEntity userEntity = (GameRoomUserEntity) event.getObject();
                if (userEntity != null) {
                    user = userEntity.getUser();
                    showGamerInfo(user);
                }
            } else if (eventId == EventConstan.roomController_server_otherEnter) {
                final User user = (User) event.getObject();
                if (user != null) {
                    // New players go to the front of the strip.
                    gamerListAdapter.addGamerAtFirst(user);
                    gamerListAdapter.updateUserNotRole();
                }
            } else if (eventId == EventConstan.roomController_server_otherOut) {
                final YouDrawIGuessEntity user = (YouDrawIGuessEntity) event.getObject();
                // Leaving players are removed by user id taken from the event object.
                gamerListAdapter.deleteGamer(user.getUserId());
                gamerListAdapter.updateUserNotRole();
            } else if (eventId == EventConstan.truthController_server_status_change) {
                TruthHeartEntity heartEntity = (TruthHeartEntity) event.getObject();
                // The server sends the status as a string. A value that is not a number throws
                // NumberFormatException here.
                roomStatus = Integer.parseInt(heartEntity.getRoomStatus());
                updateTruthState();
            } else if (eventId == EventConstan.truthController_truth) {
                BaseAcceptEntity heartEntity = (BaseAcceptEntity) event.getObject();
                if (heartEntity.getCode() == 200) {
                    roomStatus = Room.TRUTH_HEART_PLAYING;
                    updateTruthState();
                }
            } else if (eventId == EventConstan.NETWORK_UNAVAILABLE) {
                ToastUtil.show(this, R.string.game_no_net);
            } else if (eventId == EventConstan.RECONNECT_INTERRUPT_NETWORK) {
                // After a broken connection, the room is re-entered and the flag is set so the
                // matching enterRoom reply rebuilds the room.
                IqSendManager.sendEnterRoomIq(roomId);
                reconnecting = true;
            } else if (eventId == EventConstan.roomController_enterRoom) {
                if (reconnecting) {
                    reconnecting = false;
                    roomAccept = (RoomAccept) event.getObject();
                    refreshRoom();
                }
            }
        }
    }

    /**
     * Maps the three round states to the hint, the button image and whether it can be clicked. Any
     * other status, such as the initial ADVENTURE_UNREADY, leaves the screen as it is. The playing
     * state keeps any running countdown.
     */
    private void updateTruthState() {
        if (roomStatus == Room.TRUTH_HEART_UNENOUGH) {
            noEnoughPlayerTv.setVisibility(View.VISIBLE);
            truthBtn.setClickable(false);
            truthBtn.setBackgroundResource(R.drawable.leyuan_icon_zhen1);
            truthInProgress = false;
            hideTimer();
        } else if (roomStatus == Room.TRUTH_HEART_ENOUGH) {
            noEnoughPlayerTv.setVisibility(View.GONE);
            truthBtn.setClickable(true);
            truthBtn.setBackgroundResource(R.drawable.leyuan_icon_zhenxinhua);
            truthInProgress = false;
            hideTimer();
        } else if (roomStatus == Room.TRUTH_HEART_PLAYING) {
            noEnoughPlayerTv.setVisibility(View.GONE);
            truthBtn.setClickable(false);
            truthBtn.setBackgroundResource(R.drawable.leyuan_icon_zhenxinhua);
            truthInProgress = true;
        }
    }

    /**
     * Resets the count to 0 and shows the ring. If a counting thread is still alive, it simply
     * carries on from 0. Otherwise a new Thread is made, because a Thread object cannot be started
     * twice.
     */
    private void startTimer() {//启动倒计时进度
        progressValue = 0;
        roundProgressBar.setVisibility(View.VISIBLE);
        if (progressThread.isAlive() == false) {
            progressThread = new Thread(progressRunnable);
            progressThread.start();
        }
    }

    /**
     * Setting the value to the target makes a running count loop stop at its next check, after
     * which it posts the view-hiding task.
     */
    private void hideTimer() {
        progressValue = 100;
        roundProgressBar.setVisibility(View.GONE);
    }

    /**
     * Runs on its own thread, raising progressValue by 1 every 100 ms and pushing it to the ring
     * until it reaches progressTarget.
     */
    class ProgressRunnable implements Runnable {
        final GameTruthHeartActivity activity = GameTruthHeartActivity.this;

        @Override
        public void run() {
            while (progressValue < progressTarget) {
                progressValue += 1;
                roundProgressBar.setProgress(progressValue);
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Once the loop ends, posts HideViewRunnable to the UI thread.
            runOnUiThread(new HideViewRunnable(this));
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Closes the drop-down menu after finishing, so it does not stay shown over a finishing
        // activity.
        if (menuPopup != null) {
            menuPopup.dismiss();
        }
    }
}
