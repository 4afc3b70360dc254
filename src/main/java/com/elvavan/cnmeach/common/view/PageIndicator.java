/*
 * Rebuilds its dot children whenever the count or the drawable changes. It then reapplies the
 * remembered active index, so the selection survives a rebuild. Each dot gets its own drawable
 * copy, which lets a selector drawable show the active dot differently.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of dots, one a page; the dot of the page shown is selected.
 */
public class PageIndicator extends LinearLayout {
	private int dotCount;
	private Drawable dotDrawable;
	/**
	 * Remembered so that buildDots can reselect the same dot after replacing all children.
	 */
	private int activeDot;

	public PageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
	}

	public void setDotCount(int count) {
		dotCount = count;
		buildDots();
	}

	public void setDotDrawable(Drawable drawable) {
		dotDrawable = drawable;
		buildDots();
	}

	public void setActiveDot(int index) {
		activeDot = index;
		for (int i = 0; i < getChildCount(); i++) {
			// An index outside 0 to count−1 leaves every dot unselected.
			getChildAt(i).setSelected(i == index);
		}
	}

	private void buildDots() {
		removeAllViews();
		// Without a drawable there are no dots, even if a count is set; setting the drawable later
		// builds them.
		if (dotDrawable == null) {
			return;
		}
		// A 4 dp gap on each side, converted to pixels. For example, a density of 2 gives 8 px.
		int margin = (int) (4 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < dotCount; i++) {
			ImageView dot = new ImageView(getContext());
			// A new mutated copy per dot means a state change on one dot does not alter the
			// others, which would share one drawable otherwise.
			dot.setImageDrawable(dotDrawable.getConstantState().newDrawable().mutate());
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.setMargins(margin, 0, margin, 0);
			addView(dot, params);
		}
		setActiveDot(activeDot);
	}
}
