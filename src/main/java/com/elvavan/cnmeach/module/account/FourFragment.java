/*
 * Supplies the view of the guide's last page; attachToRoot is false because the pager attaches the
 * view itself.
 */
package com.elvavan.cnmeach.module.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvavan.cnmeach.R;

/**
 * Fourth and last guide page in the GetAccountActivity pager. It inflates fragment_guide_4.
 */
public class FourFragment extends AccountAnimFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guide_4, container, false);
    }
}
