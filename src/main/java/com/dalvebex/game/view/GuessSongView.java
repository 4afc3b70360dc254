/*
 * Inflates view_guess_song and switches between a round-start banner, a tip panel, a gaming note
 * and the recording timer. setGameState decides which parts show, setSelectSongOrRecordingState
 * sets the tip text, and the record methods pass straight to RecordTimeAnimView. A tap on the
 * recording view is reported to the OnBroadcaseRecordListener.
 */
package com.dalvebex.game.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvebex.game.R;
import com.dalvebex.game.entity.YouSingIGuessEntity;

import java.util.Timer;

/**
 * 描述：猜歌者和旁观者的视图: the round start, the singer choosing and singing, and the finished
 * recording, which a tap plays again.
 */
public class GuessSongView extends RelativeLayout implements View.OnClickListener {
    /**
     * The first three constants are for setGameState, and SELECT_SONG and RECORDING_SONG are for
     * setSelectSongOrRecordingState, so the values 1 and 2 repeat across the groups without
     * clashing.
     */
    public static final int SELECT_SONG_STATE = 1;//游戏中途进入
    public static final int GAME_START = 2;//回合开始
    public static final int RECORD_FINISH_STATE = 3;//录音完成
    public static final int SELECT_SONG = 1;
    public static final int RECORDING_SONG = 2;

    Context context;
    View gameStartView;
    View iconIv;
    ImageView roundIconIv;
    TextView gamerNumTv;
    TextView tipTv;
    /**
     * Both are set from the entity at each GAME_START; round also fills the tip text, and it is 0
     * before the first round.
     */
    String avatar;
    int round;
    private TextView gameCountTv, gamingTv;
    private RecordTimeAnimView recordView;
    private OnBroadcaseRecordListener listener;

    public GuessSongView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_guess_song, this);
        gameStartView = rootView.findViewById(R.id.gameStartView);
        gameCountTv = (TextView) gameStartView.findViewById(R.id.gameCountTv);
        iconIv = rootView.findViewById(R.id.selectWordTipView);
        roundIconIv = (ImageView) iconIv.findViewById(R.id.iconIv);
        gamerNumTv = (TextView) iconIv.findViewById(R.id.gamerNumTv);
        tipTv = (TextView) iconIv.findViewById(R.id.tipTv);
        gamingTv = (TextView) rootView.findViewById(R.id.gamingTv);
        recordView = (RecordTimeAnimView) rootView.findViewById(R.id.recordTimeAnimView);
        // Only the recording view gets this listener, so onClick does not check which view was
        // tapped.
        recordView.setOnClickListener(this);
    }

    public void setGameState(int state, Object obj) {
        // Each state first hides these three parts, so only what the branch shows stays visible;
        // an unknown state leaves all three hidden.
        gameStartView.setVisibility(GONE);
        iconIv.setVisibility(GONE);
        gamingTv.setVisibility(GONE);
        if (state == SELECT_SONG_STATE) {
            gamingTv.setVisibility(VISIBLE);
        } else if (state == GAME_START) {
            // obj must be a YouSingIGuessEntity here; anything else throws ClassCastException.
            YouSingIGuessEntity entity = (YouSingIGuessEntity) obj;
            avatar = entity.getAvatar();
            round = entity.getRound();
            recordView.setVisibility(GONE);
            // Round 1 shows the singer at once; later rounds first show the round for 2 s.
            if (round == 1) {
                new GuessSongUpdater(new GuessSongTimerTask(this)).run();
            } else {
                // For round 3, the banner reads the dialog_game_count string with 3 filled in.
                gameCountTv.setText(String.format(context.getString(R.string.dialog_game_count), round));
                gameStartView.setVisibility(VISIBLE);
                // A new Timer runs the task on its own background thread after 2000 ms.
                new Timer().schedule(new GuessSongTimerTask(this), 2000);
            }
        } else if (state == RECORD_FINISH_STATE) {
            // recordView, hidden at every GAME_START, shows again only here.
            iconIv.setVisibility(VISIBLE);
            recordView.setVisibility(VISIBLE);
        }
    }

    public void setSelectSongOrRecordingState(int state) {
        // Any state other than RECORDING_SONG shows the selecting text; both texts get the current
        // round.
        tipTv.setText(String.format(context.getString(state == RECORDING_SONG
                ? R.string.game_sing_recording_song : R.string.game_sing_selecting_song), round));
    }

    /* The length of the singer's recording, in seconds. */
    public void setRecordContent(int seconds) {
        recordView.setRecordTime(seconds);
    }

    public void startRecordAnim() {
        recordView.startRecordAnim();
    }

    public void stopRecordAnim() {
        recordView.stopRecordAnim();
    }

    public boolean isRecordAnimating() {
        return recordView.isRecordAnimating();
    }

    public void resetRecordTime() {
        recordView.resetRecordTime();
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped while no listener is set.
        if (listener != null)
            listener.OnBroadcaseRecord();
    }

    public void setOnBroadcaseRecordListener(OnBroadcaseRecordListener listener) {
        this.listener = listener;
    }

    public interface OnBroadcaseRecordListener {
        void OnBroadcaseRecord();
    }
}
