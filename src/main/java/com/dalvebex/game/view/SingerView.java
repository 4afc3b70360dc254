/*
 * Singer-side panel built on YouSingIGuessEntity data, with a start screen and a recording screen.
 * setAllData switches to the recording screen, fills song name, singer and lyric, and enters the
 * selection state. Taps on the change-song button and the record control, and the record view's
 * time-full event, become int codes sent to the one registered SingerViewListener. Recording calls
 * are forwarded to the embedded RecordTimeAnimView.
 */
package com.dalvebex.game.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvebex.game.R;
import com.dalvebex.game.entity.GameSongInfo;
import com.dalvebex.game.entity.YouSingIGuessEntity;

public class SingerView extends RelativeLayout implements View.OnClickListener, RecordTimeAnimView.OnRecordTimeFullListener {
    private Context context;
    private View gameStartView;
    private TextView gameCountTv, gamerNumTv, gamerNumTv1;
    private ImageView iconIv;
    private View recordingView;
    private RecordTimeAnimView recordTimeView;
    private TextView changeSongBtn;
    private TextView songNameTv, singerName, singContentTv, singHintTv;
    private TextView cancelRecordHintTv;
    private SingerViewListener listener;
    /**
     * Null until setAllData or setChangeSongData gets non-null song info; until then a change
     * request sends null.
     */
    private String songId;
    /**
     * SELECT_SONG_STATE and RECORDING_SONG_STATE are inputs to setSelectSongOrRecordSongState;
     * CHANGE_SONG, TIME_FULL and BROADCASE_RECORD are returnState values sent to the listener.
     */
    public static int CHANGE_SONG = 1000;//换歌
    public static int TIME_FULL = 1001;//录制时间到
    public static int SELECT_SONG_STATE = 1002;//选歌时候的状态
    public static int RECORDING_SONG_STATE = 1003;//唱歌时候的状态
    public static int BROADCASE_RECORD = 1004;//广播录音

    public SingerView(Context context) {
        this(context, null);
    }

    public SingerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Inflating with this as root attaches singer_view here. singHintTv starts hidden, and this
     * view listens for clicks and for the record view's time-full event.
     */
    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.singer_view, this);
        gameStartView = view.findViewById(R.id.gameStartView);
        gameCountTv = gameStartView.findViewById(R.id.gameCountTv);
        gamerNumTv = gameStartView.findViewById(R.id.gamerNumTv);
        gamerNumTv1 = gameStartView.findViewById(R.id.gamerNumTv1);
        iconIv = gameStartView.findViewById(R.id.iconIv);
        recordingView = view.findViewById(R.id.recordingView);
        recordTimeView = recordingView.findViewById(R.id.recordTimeView);
        changeSongBtn = recordingView.findViewById(R.id.changeSongBtn);
        songNameTv = recordingView.findViewById(R.id.songNameTv);
        singerName = recordingView.findViewById(R.id.singerName);
        singContentTv = recordingView.findViewById(R.id.singContentTv);
        singHintTv = recordingView.findViewById(R.id.singHintTv);
        cancelRecordHintTv = recordingView.findViewById(R.id.cancelRecordHintTv);
        singHintTv.setVisibility(GONE);
        changeSongBtn.setOnClickListener(this);
        recordTimeView.setOnClickListener(this);
        recordTimeView.setOnRecordTimeFullListener(this);
    }

    /**
     * Null song info leaves the earlier texts and songId in place, but the screen switch and state
     * reset still happen.
     */
    public void setAllData(YouSingIGuessEntity youSingIGuessEntity) {
        gameStartView.setVisibility(GONE);
        recordingView.setVisibility(VISIBLE);
        GameSongInfo gameSongInfo = youSingIGuessEntity.getSongInfo();
        if (gameSongInfo != null) {
            songNameTv.setText(gameSongInfo.getName());
            singerName.setText(gameSongInfo.getSinger());
            singContentTv.setText(gameSongInfo.getLyric());
            songId = gameSongInfo.getSongId();
        }
        setSelectSongOrRecordSongState(SELECT_SONG_STATE);
    }

    /**
     * Selection shows the change-song button and hides the record control and hint, and recording
     * does the reverse; any other code changes nothing.
     */
    public void setSelectSongOrRecordSongState(int state) {
        if (state == SELECT_SONG_STATE) {
            singHintTv.setVisibility(GONE);
            changeSongBtn.setVisibility(VISIBLE);
            recordTimeView.setVisibility(GONE);
        } else if (state == RECORDING_SONG_STATE) {
            singHintTv.setVisibility(VISIBLE);
            changeSongBtn.setVisibility(GONE);
            recordTimeView.setVisibility(VISIBLE);
        }
    }

    /**
     * Starting a record also shows the cancel hint, and stopRecord hides it again.
     */
    public void startRecord() {
        if (recordTimeView != null) {
            recordTimeView.startRecord();
            cancelRecordHintTv.setVisibility(VISIBLE);
        }
    }

    public void stopRecord() {
        if (recordTimeView != null) {
            recordTimeView.stopRecord();
            cancelRecordHintTv.setVisibility(GONE);
        }
    }

    /**
     * Unlike setAllData, this changes only the texts and songId, not the screen or state; null
     * input is ignored.
     */
    public void setChangeSongData(GameSongInfo gameSongInfo) {
        if (gameSongInfo != null) {
            songNameTv.setText(gameSongInfo.getName());
            singerName.setText(gameSongInfo.getSinger());
            singContentTv.setText(gameSongInfo.getLyric());
            songId = gameSongInfo.getSongId();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The listener gets CHANGE_SONG together with the id of the song now shown.
        if (viewId == R.id.changeSongBtn) {//点击换歌按钮
            if (listener != null) {
                listener.onClickBackSingerViewListener(CHANGE_SONG, songId);
            }
        } else if (viewId == R.id.recordTimeView) {//点击录音按钮
            if (listener != null) {
                listener.onClickBackSingerViewListener(BROADCASE_RECORD, null);
                recordTimeView.startRecordAnim();
            }
        }
    }

    @Override
    public void OnRecordTimeFull(int state, Object o) {
        // Only RecordTimeAnimView.TIME_FULL is forwarded, as this class's TIME_FULL code with no
        // payload.
        if (state == RecordTimeAnimView.TIME_FULL) {
            if (listener != null) {
                listener.onClickBackSingerViewListener(TIME_FULL, null);
            }
        }
    }

    public void setOnClickBackSingerViewListener(SingerViewListener listener) {
        this.listener = listener;
    }

    /**
     * object is songId for CHANGE_SONG and null for the other codes.
     */
    public interface SingerViewListener {
        void onClickBackSingerViewListener(int returnState, Object object);
    }


    /**
     * Passes the activity to the record view; the methods below also forward straight to it.
     */
    public void setActivity(Activity activity) {
        recordTimeView.setActivity(activity);
    }

    public void stopRecordAnim() {
        recordTimeView.stopRecordAnim();
    }


    public boolean isRecordAnimating() {
        return recordTimeView.isRecordAnimating();
    }

    public void resetTecordTime() {
        recordTimeView.resetRecordTime();
    }

    public void startRecordAnim() {
        recordTimeView.startRecordAnim();
    }
}
