/*
 * Inflates its layout into itself and keeps the icon, title and dot views. The icon and text
 * colour follow the selected state given by setItemSelected, and the dot is shown or hidden on
 * demand. Call setSelectImgRes before setItemSelected, because it supplies both icons.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.R;

/**
 * A tab of the home screen's bottom bar: icon, title, and a red dot for news.
 */
public class MainBottomItem extends LinearLayout {
	private final ImageView iconView;
	private final TextView textView;
	private final View dotView;
	private int normalRes;
	private int selectedRes;

	public MainBottomItem(Context context) {
		super(context);
		// Inflating into this item puts the layout's children under it, which is why the
		// findViewById calls below can find them.
		inflate(context, R.layout.main_bottom_item, this);
		setOrientation(VERTICAL);
		iconView = (ImageView) findViewById(R.id.iv_item_icon);
		textView = (TextView) findViewById(R.id.tv_item_text);
		dotView = findViewById(R.id.iv_item_dot);
	}

	public void setItemText(int textRes) {
		textView.setText(textRes);
	}

	/**
	 * Stores both icons for setItemSelected and shows the unselected one at first. Until this is
	 * called, both fields are 0.
	 */
	public void setSelectImgRes(int normalRes, int selectedRes) {
		this.normalRes = normalRes;
		this.selectedRes = selectedRes;
		iconView.setImageResource(normalRes);
	}

	/** Shows the item selected or not; index is the item's place in the bar. */
	public void setItemSelected(boolean selected, int index) {
		setSelected(selected);
		iconView.setImageResource(selected ? selectedRes : normalRes);
		// The title colour comes from the tab_text_selected or tab_text colour resource, in step
		// with the icon.
		textView.setTextColor(getResources().getColor(selected ? R.color.tab_text_selected : R.color.tab_text));
	}

	public void showDotNotice() {
		dotView.setVisibility(VISIBLE);
	}

	public void goneDotNotice() {
		dotView.setVisibility(GONE);
	}

	/** Clears the news mark. */
	public void resetBadgeValue() {
		// Hides the dot; nothing else is reset.
		goneDotNotice();
	}
}
