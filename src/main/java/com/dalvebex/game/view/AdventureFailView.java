/*
 * Shows a failure panel inflated from a layout into this view. startAnimation only posts messages
 * 1 and 2 to the handler, at 100 and 300 ms, and the view changes for those messages happen in the
 * handler. hide cancels any that are still pending, hides the panel and the line, and stops the
 * line's frame animation.
 */
package com.dalvebex.game.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvebex.game.R;

public class AdventureFailView extends RelativeLayout {
	LayoutInflater inflater;
	RelativeLayout failLayout;
	ImageView lineView;
	AnimationDrawable lineAnimation;
	
	public AdventureFailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public AdventureFailView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public AdventureFailView(Context context) {
		super(context);
		initViews(context);
	}
	
	private View rootView;
	private TextView textView;
	private ImageView iconView;
	/**
	 * Field initializers run before the constructor body, so the handler already exists, holding
	 * this view, when initViews fills the child fields.
	 */
	Handler handler = new AdventureFailHandler(this);

	private void initViews(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.view_adventure_fail, this);
		iconView = (ImageView) rootView.findViewById(R.id.icon);
		textView = (TextView) rootView.findViewById(R.id.text);
		failLayout = (RelativeLayout) rootView.findViewById(R.id.shibai);
		lineView = (ImageView) rootView.findViewById(R.id.fail_line);
		// The line image's background must be an AnimationDrawable in the layout, or this cast
		// throws ClassCastException during construction.
		lineAnimation = (AnimationDrawable) lineView.getBackground();
	}
	
	public void startAnimation() {
		handler.sendEmptyMessageDelayed(1, 100);
		handler.sendEmptyMessageDelayed(2, 300);
	}
	
	public void hide() {
		handler.removeMessages(1);
		handler.removeMessages(2);
		failLayout.setVisibility(View.INVISIBLE);
		lineView.setVisibility(View.INVISIBLE);
		lineAnimation.stop();
	}
}
