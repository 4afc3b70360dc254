/*
 * Shows a centred dialog with four word slots, a button that asks for other words, and a
 * countdown. setDialogData fills in the game count, the player number, the choosing time and the
 * words. showDialog then starts a once-a-second SelectWordsCountdownTask on the shared Timer.
 * Clicks go to the registered listener. The change button only reports CHANGE_WORDS_BUTTON_CLICK
 * and leaves the dialog open. A word click first closes the dialog and stops the timer, then
 * reports STRING_Back with that word's id and text.
 */
package com.dalvebex.game.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dalvebex.game.R;
import com.dalvebex.game.entity.SelectWordDialogData;
import com.dalvebex.game.entity.WordEntity;

import java.util.List;
import java.util.Timer;

/**
 * 画你我猜的选词对话框: four words, a change button and the seconds left to choose.
 */
public class SelectWordsDialog implements View.OnClickListener {
    public static final int CHANGE_WORDS_BUTTON_CLICK = 1;
    public static final int STRING_Back = 2;
    /**
     * The position of an id here is also the index of its word in wordList, for filling the slots
     * and for reading a click.
     */
    private static final int[] WORD_IDS = {R.id.word1Tv, R.id.word2Tv, R.id.word3Tv, R.id.word4Tv};

    Activity activity;
    TextView countdownView;
    /**
     * Seconds left to choose; setDialogData resets it, and 10 is used whenever the data gives no
     * positive time.
     */
    long countdown = 10L;
    Timer timer = new Timer();
    private Dialog dialog;
    private TextView gameCountTv, gamerNumTv;
    private final TextView[] wordViews = new TextView[WORD_IDS.length];
    private List<WordEntity> wordList;
    private OnClickResponseListener listener;

    public SelectWordsDialog(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_select_word);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        countdownView = (TextView) dialog.findViewById(R.id.timerTv);
        gameCountTv = (TextView) dialog.findViewById(R.id.gameCountTv);
        gamerNumTv = (TextView) dialog.findViewById(R.id.gamerNum);
        for (int i = 0; i < WORD_IDS.length; i++) {
            wordViews[i] = (TextView) dialog.findViewById(WORD_IDS[i]);
            wordViews[i].setOnClickListener(this);
        }
        dialog.findViewById(R.id.changeWordBtn).setOnClickListener(this);
    }

    public void setOnClickResponseListener(OnClickResponseListener listener) {
        this.listener = listener;
    }

    public void setDialogData(SelectWordDialogData data) {
        // A select time of 15 gives 15; a select time of 0 or less falls back to 10.
        countdown = data.getSelectTime() > 0 ? data.getSelectTime() : 10L;
        gameCountTv.setText(String.format(activity.getString(R.string.dialog_game_count), data.getGameCount()));
        gamerNumTv.setText(String.format(activity.getString(R.string.dialog_gamer_number), data.getGamerNum()));
        setWordsList(data.getWords());
    }

    public void setWordsList(List<WordEntity> words) {
        wordList = words;
        for (int i = 0; i < wordViews.length; i++) {
            // A slot shows a word only if the list has that index; with two words, slots three and
            // four are blanked and made INVISIBLE, so they keep their space and cannot be clicked.
            boolean shown = words != null && i < words.size();
            wordViews[i].setText(shown ? words.get(i).getWordText() : "");
            wordViews[i].setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public List<WordEntity> getWordList() {
        return wordList;
    }

    public void showDialog() {
        dialog.show();
        // The first tick runs at once, then every 1000 ms; each call schedules one more task on
        // the current timer.
        timer.schedule(new SelectWordsCountdownTask(this), 0L, 1000L);
    }

    public void dismissDialog() {
        timer.cancel();
        // A cancelled Timer accepts no more tasks, so a new one is made here for the next
        // showDialog.
        timer = new Timer();
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // With no listener every click is ignored, and a word click then does not close the dialog
        // either.
        if (listener == null)
            return;
        if (v.getId() == R.id.changeWordBtn) {
            listener.onClickResponse(CHANGE_WORDS_BUTTON_CLICK, null, null);
            return;
        }
        for (int i = 0; i < WORD_IDS.length; i++) {
            if (v.getId() == WORD_IDS[i]) {
                // The slot index picks the word; the dialog is dismissed before the listener runs,
                // so the countdown is already stopped when the choice is reported.
                WordEntity word = wordList.get(i);
                dismissDialog();
                listener.onClickResponse(STRING_Back, word.getWordId(), word.getWordText());
            }
        }
    }

    public interface OnClickResponseListener {
        /**
         * For a chosen word, data is its id and anwser its text; both are null for the change
         * button.
         */
        void onClickResponse(int type, Object data, Object anwser);
    }
}
