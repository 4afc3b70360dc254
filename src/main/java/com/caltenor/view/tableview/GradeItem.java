/*
 * Inflates the grade_item_new layout into this LinearLayout and exposes the icon, mini title,
 * chevron text, level number, experience number and experience progress bar as public fields.
 * Callers fill these fields directly, because the class has no setters.
 */
package com.caltenor.view.tableview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvavan.cnmeach.R;

public class GradeItem extends LinearLayout {
	private Context context;
	/**
	 * Mini title label
	 */
	public TextView mini_title;
	/**
	 * Item icon
	 */
	public ImageView image;
	/**
	 * Item chevron
	 */
	public TextView chevron;
	
	public TextView level_num;
	
	public TextView experience_num;
	
	public ProgressBar experience_progressBar;

	/**
	 * Public constructor
	 * 
	 * @param context
	 */
	public GradeItem(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	/**
	 * Initialize the view
	 */
	private void initViews() {
		// Passing this as the root attaches the layout's children here. Any id missing from the
		// layout leaves its field null.
		View.inflate(context, R.layout.grade_item_new, this);
		image = (ImageView) findViewById(R.id.image);
		chevron = (TextView) findViewById(R.id.chevron);
		mini_title = (TextView) findViewById(R.id.mini_title);
		level_num = (TextView) findViewById(R.id.level_num);
		experience_num = (TextView) findViewById(R.id.experience_num);
		experience_progressBar = (ProgressBar) findViewById(R.id.experience_progressBar);
	}

}
