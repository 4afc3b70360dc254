/*
 * Minimal home tab that puts its title in the host's title bar and appends one line for each IM
 * event it receives. onCreateView inflates the layout and binds the host screen. It then runs
 * initUI, which finds the views and calls setListener, and then init, which shows the title.
 * Showing the tab again after it was hidden repeats the title step.
 */
package com.elvavan.cnmeach.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.home.MainActivity;

import net.util.ALXmppEvent;

/**
 * A tab of the home screen in its plainest form: its title in the title bar while it shows, and
 * the news the IM server sent it.
 */
public abstract class TabFragment extends BaseFragment {
	private TextView updatesText;

	/** The title of the tab. */
	protected abstract int titleRes();

	protected int layoutRes() {
		return R.layout.fragment_tab;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		rootView = inflater.inflate(layoutRes(), container, false);
		// The host must pass both casts, to TitleBarActivity and to MainActivity, or creating the
		// view throws.
		mActivity = (TitleBarActivity) getActivity();
		mainActivity = (MainActivity) getActivity();
		initUI();
		init();
		return rootView;
	}

	@Override
	public void initUI() {
		((TextView) findViewById(R.id.tv_tab_title)).setText(titleRes());
		updatesText = (TextView) findViewById(R.id.tv_tab_updates);
		setListener();
	}

	@Override
	public void init() {
		showTitle();
	}

	@Override
	public void setListener() {
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Another tab may have hidden the bar or changed its title, so a tab that is shown again
		// restores both.
		if (!hidden) {
			showTitle();
		}
	}

	private void showTitle() {
		mActivity.showTitleBar();
		mActivity.setCenterTextViewMessage(titleRes());
	}

	@Override
	public void updateXmppEvent(ALXmppEvent event) {
		// updatesText is set in initUI, so an event that arrives before onCreateView would hit a
		// null view. Each line holds the event type, then the response code.
		updatesText.append(event.getType() + " " + event.getResponseCode() + "\n");
	}
}
