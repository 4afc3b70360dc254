/*
 * Base class of the home tabs, holding the inflated root view and the host screen for its
 * subclasses. A subclass must set rootView before findViewById is used, and mActivity before
 * startMyActivity is called. onDestroy runs destroy before the framework's own teardown, so a tab
 * can release what it holds while the fragment is still intact.
 */
package com.elvavan.cnmeach.common.base;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.elvavan.cnmeach.module.home.MainActivity;

import net.util.ALXmppEvent;

/**
 * Base of the home screen's tabs: a tab finds its views in rootView, sets them up in initUI, init
 * and setListener, and takes the IM events that MainActivity hands on in updateXmppEvent.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
	protected View rootView;
	public TitleBarActivity mActivity;
	protected MainActivity mainActivity;

	public abstract void init();

	public abstract void initUI();

	public abstract void setListener();

	/** Lets go of what the tab holds; called when the tab is destroyed. */
	public void destroy() {
	}

	@Override
	public void onDestroy() {
		destroy();
		super.onDestroy();
	}

	/**
	 * Looks only inside rootView, so it throws while rootView is still null.
	 */
	public View findViewById(int id) {
		return rootView.findViewById(id);
	}

	/**
	 * The simple class name, so two instances of one tab class share the same tag.
	 */
	public String getFragmentTag() {
		return getClass().getSimpleName();
	}

	/** Asks the tab to show its data again. */
	public void onUpdateRequest() {
	}

	public void updateXmppEvent(ALXmppEvent event) {
	}

	@Override
	public void onClick(View v) {
	}

	public void startMyActivity(Intent intent) {
		mActivity.startMyActivity(intent);
	}
}
