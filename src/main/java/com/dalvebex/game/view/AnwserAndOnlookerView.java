/*
 * Shows a drawing round to players who are not drawing, switching among three panels: a
 * round-start panel, a word-selection tip and the drawing board. setGameState picks the panel from
 * a state number and a round entity, and fills resource strings with the entity's avatar, user
 * count, nick, round and hint. setIsPlaying has to be called before a START_DRAW_STATE call,
 * because that flag decides whether the hint and own number are shown or only a centre tip.
 * Strokes reach the board through setDrawPointContent, and every round after the first hands off
 * to a timer task scheduled 2 s later.
 */
package com.dalvebex.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvebex.game.R;
import com.dalvebex.game.entity.YouDrawIGuessEntity;
import com.dalvebex.game.util.ImageUtil;
import com.dalvebex.game.view.YouDrawIGuessView.LineShape;

import java.util.Timer;
import java.util.Vector;

/**
 * 描述：答题者和旁观者的视图
 */
public class AnwserAndOnlookerView extends RelativeLayout {
	
	/**
	 * 选择词语状态
	 */
	public static int SELECT_WORDS_STATE = 1;
	/**
	 * 开始绘画状态
	 */
	public static int START_DRAW_STATE = 2;

	/**
	 * 游戏等待开始的视图
	 */
	View gameStartView;//游戏开始等待显示的视图
	private TextView gameCountTv;
	private TextView gamerNumTv;
	private TextView gamerNumTv1;
	private ImageView iconIv;

	View selectWordTipView;
	ImageView selectWordIconIv;
	TextView selectWordGamerNumTv;
	TextView selectWordTipTv;
	
	View startDrawView;
	private TextView myNumTv;
	private TextView centerTip;
	private TextView tipTv;
	private ShowPaintView paintView;
	private boolean playing;
	private YouDrawIGuessEntity entity;
	
	/**
	 * Copied from the last select-word entity; nick keeps the raw value, even when it is empty.
	 */
	String avatar;
	int userNum;
	String nick;
	private Timer timer;
	Context context;

	public AnwserAndOnlookerView(Context context) {
		this(context, null);
	}

	public AnwserAndOnlookerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Both shorter constructors chain here, passing null attributes and style 0.
	 */
	public AnwserAndOnlookerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initViews(context);
	}
	
	/**
	 * 描述：初始化视图
	 */
	private void initViews(Context context) {
		View rootView = LayoutInflater.from(context).inflate(R.layout.view_anwser_and_onlooker, this);
		gameStartView = rootView.findViewById(R.id.gameStartView);//游戏开始的视图
		gameCountTv = (TextView) gameStartView.findViewById(R.id.gameCountTv);//第几回合
		gamerNumTv = (TextView) gameStartView.findViewById(R.id.gamerNumTv);//有几个人参与
		gamerNumTv1 = (TextView) gameStartView.findViewById(R.id.gamerNumTv1);
		iconIv = (ImageView) gameStartView.findViewById(R.id.iconIv);
		
		selectWordTipView = rootView.findViewById(R.id.selectWordTipView);
		selectWordIconIv = (ImageView) selectWordTipView.findViewById(R.id.selectWordIconIv);
		selectWordGamerNumTv = (TextView) selectWordTipView.findViewById(R.id.selectWordGamerNumTv);
		selectWordTipTv = (TextView) selectWordTipView.findViewById(R.id.selectWordTipTv);
		
		startDrawView = rootView.findViewById(R.id.startDrawView);
		myNumTv = (TextView) startDrawView.findViewById(R.id.myNumTv);
		centerTip = (TextView) startDrawView.findViewById(R.id.centerTip);
		tipTv = (TextView) startDrawView.findViewById(R.id.tipTv);
		paintView = (ShowPaintView) startDrawView.findViewById(R.id.showPaintView);
	}
	
	/**
	 * 描述：设置游戏状态
	 * @param state 游戏状态
	 */
	public void setGameState(int state, Object obj) {
		// Only the two state constants are handled, so any other number changes nothing; a null
		// obj in the select state also leaves every view as it was.
		if (state == SELECT_WORDS_STATE) {//选词状态
			if (obj != null) {
				entity = (YouDrawIGuessEntity) obj;
				avatar = entity.getAvatar();
				userNum = entity.getUserNum();
				nick = entity.getNick();
				// Round 1 skips the round-start panel and goes straight to the select-word tip,
				// while later rounds show the round-start panel first.
				if (1 == entity.getRound()) {
					gameStartView.setVisibility(View.GONE);
					selectWordTipView.setVisibility(View.VISIBLE);
					ImageUtil.loadRoundImg(selectWordIconIv, entity.getAvatar(), ImageUtil.AVATAR_URL);
					selectWordGamerNumTv.setText(String.format(context.getString(R.string.game_gamer_paint1), entity.getUserNum()));
					// This local shadows the nick field, so the fallback text replaces an empty
					// nick only on screen, not in the field.
					String nick = entity.getNick();
					if (TextUtils.isEmpty(nick)) {
						nick = context.getString(R.string.game_gamer);
					}
					selectWordTipTv.setText(String.format(context.getString(R.string.game_selecting_word), nick));
				} else {
					ImageUtil.loadRoundImg(iconIv, entity.getAvatar(), ImageUtil.AVATAR_URL);
					gameCountTv.setText(String.format(context.getString(R.string.dialog_game_count), entity.getRound()));
					gamerNumTv.setText(String.format(context.getString(R.string.game_gamer_paint), entity.getUserNum()));
					gamerNumTv1.setText(String.format(context.getString(R.string.game_gamer_paint1), entity.getUserNum()));
					gameStartView.setVisibility(View.VISIBLE);
					selectWordTipView.setVisibility(View.GONE);
					// Each call schedules one more task, so two later-round calls within 2 s leave
					// two tasks queued.
					scheduleGameStart(2000);//回合数大于1，显示游戏开始视图2s后执行定时任务
				}
				// Both branches hide the board, so it appears only after a START_DRAW_STATE call.
				centerTip.setVisibility(View.GONE);
				startDrawView.setVisibility(View.GONE);
			}
		} else if (state == START_DRAW_STATE) {//绘画状态
			// When playing, obj must be a YouDrawIGuessEntity, and it is cast and read without a
			// null check. When not playing, obj is ignored and the earlier entity stays.
			if (playing) {
				entity = (YouDrawIGuessEntity) obj;
				centerTip.setVisibility(View.GONE);
				tipTv.setVisibility(View.VISIBLE);
				myNumTv.setVisibility(View.VISIBLE);
				myNumTv.setText(String.format(context.getString(R.string.game_gamer_my_num), entity.getUserNum()));
				tipTv.setText(String.format(context.getString(R.string.game_tip), entity.getHint()));
			} else {
				centerTip.setVisibility(View.VISIBLE);
				tipTv.setVisibility(View.GONE);
				myNumTv.setVisibility(View.GONE);
			}
			// Whatever the playing flag, the board replaces both other panels.
			gameStartView.setVisibility(View.GONE);
			selectWordTipView.setVisibility(View.GONE);
			startDrawView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 描述：往画板中填充数据
	 * @param vector 画板上绘制的内容
	 */
	public void setDrawPointContent(Vector<LineShape> vector) {
		// The vector is handed to the board as it is.
		paintView.setData(vector);
	}
	
	/**
	 * 描述：设置是否正在玩游戏
	 * @param isPlaying 是否正在玩游戏
	 */
	public void setIsPlaying(boolean isPlaying) {
		playing = isPlaying;
	}
	
	/**
	 * 描述：获取画板上的内容
	 * @return 画板上绘制的位图
	 */
	public Bitmap getDrawedBitmap() {
		// Returns null when the layout had no board with that id.
		return paintView != null ? paintView.getBitmap() : null;
	}

	/**
	 * 描述：清除画板中的数据
	 */
	public void clear() {
		if (paintView != null) {
			paintView.clear();
		}
	}
	
	/**
	 * 描述：定时任务，延时执行游戏开始视图的后续处理
	 * @param time 延时时长(毫秒)
	 */
	private void scheduleGameStart(long time) {
		// One Timer serves every call, and the task runs on that Timer's thread, not the main
		// thread. Any view change in the task has to be posted back to the main thread.
		if (timer == null) {
			timer = new Timer();
		}
		timer.schedule(new AnwserAndOnlookerTimerTask(this), time);
	}
}
