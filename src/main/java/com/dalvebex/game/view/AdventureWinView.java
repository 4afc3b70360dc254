/*
 * Plays a victory panel inflated into this view. show makes the panel visible, starts the win
 * image's animation and the background frame animation, and posts messages to the handler. By
 * their delays these run in the order 1 (100 ms), 3 (200 ms), 2 (400 ms) and 4 (500 ms). hide
 * removes those four messages so none fires after it, then hides the panel and the wing, star,
 * reward and text views and stops the background animation.
 */
package com.dalvebex.game.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvebex.game.R;

public class AdventureWinView extends RelativeLayout {
	LayoutInflater inflater;

	/**
	 * The fields without private, such as the wing layout, its animation and the text, star and
	 * reward views, can be reached from other classes in this package.
	 */
	Animation wingAnim;
	private Animation winAnim;
	RelativeLayout wingLayout;
	TextView textView;
	private RelativeLayout shengliLayout;
	ImageView starView;
	private ImageView winView;
	private ImageView bgView;
	private AnimationDrawable bgAnimation;
	LinearLayout rewardLayout;

	public AdventureWinView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public AdventureWinView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public AdventureWinView(Context context) {
		super(context);
		initViews(context);
	}

	private View rootView;
	private ImageView iconView;
	Handler handler = new AdventureWinHandler(this);

	private void initViews(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.view_adventure_win, this);
		iconView = (ImageView) rootView.findViewById(R.id.icon);
		textView = (TextView) rootView.findViewById(R.id.text);
		shengliLayout = (RelativeLayout) rootView.findViewById(R.id.shengli);
		bgView = (ImageView) rootView.findViewById(R.id.bg);
		starView = (ImageView) rootView.findViewById(R.id.star);
		winView = (ImageView) rootView.findViewById(R.id.win);
		wingLayout = (RelativeLayout) rootView.findViewById(R.id.wing);
		rewardLayout = (LinearLayout) rootView.findViewById(R.id.reward);

		// The background image must carry an AnimationDrawable, or this cast throws during
		// construction.
		bgAnimation = (AnimationDrawable) bgView.getBackground();

		winAnim = AnimationUtils.loadAnimation(context, R.anim.anim_shengli_win);
		wingAnim = AnimationUtils.loadAnimation(context, R.anim.anim_shengli_wing);

	}

	public void show() {
		shengliLayout.setVisibility(View.VISIBLE);
		winView.startAnimation(winAnim);
		// Messages are posted out of numeric order, so the delays, not the message numbers, set
		// the order they run in.
		handler.sendEmptyMessageDelayed(3, 200);
		handler.sendEmptyMessageDelayed(1, 100);
		handler.sendEmptyMessageDelayed(2, 400);
		handler.sendEmptyMessageDelayed(4, 500);
		bgAnimation.start();
	}

	public void hide() {
		handler.removeMessages(3);
		handler.removeMessages(1);
		handler.removeMessages(2);
		handler.removeMessages(4);
		// INVISIBLE rather than GONE keeps each view's layout space, so showing them again causes
		// no relayout jump.
		shengliLayout.setVisibility(View.INVISIBLE);
		wingLayout.setVisibility(View.INVISIBLE);
		starView.setVisibility(View.INVISIBLE);
		rewardLayout.setVisibility(View.INVISIBLE);
		textView.setVisibility(View.INVISIBLE);
		bgAnimation.stop();
	}
}
