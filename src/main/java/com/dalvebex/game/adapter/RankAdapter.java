/*
 * Pages a fixed list of prebuilt views in a ViewPager, and each page's key object is its view, so
 * pages are matched by identity. Returning POSITION_NONE makes every page be recreated on
 * notifyDataSetChanged. A page view is removed before it is added so it is never attached twice.
 * destroyItem skips positions beyond the current count, and a null list counts as zero pages.
 */
package com.dalvebex.game.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class RankAdapter extends PagerAdapter {
    public List<View> mRecycleViews;

    public RankAdapter(List<View> mRecycleViews) {
        this.mRecycleViews = mRecycleViews;
    }



    @Override
    public void destroyItem(View container, int position, Object object) {
        if(getCount()>position) {
            ((ViewPager) container).removeView(mRecycleViews.get(position));
        }
    }

    @Override
    public void finishUpdate(View container) {

    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public int getCount() {
        return mRecycleViews != null ? mRecycleViews.size() : 0;
    }



    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).removeView(mRecycleViews.get(position));
        ((ViewPager) container).addView(mRecycleViews.get(position));
        return mRecycleViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {

        return null;
    }

    @Override
    public void startUpdate(View container) {

    }
}
