/*
 * Guide page that inflates fragment_guide_1 in onCreateView and keeps the root view and its
 * iv_renwu image in fields.
 */
package com.elvavan.cnmeach.module.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvavan.cnmeach.R;

public class GuideFragment1 extends AccountAnimFragment {
    private View rootView;
    private ImageView animImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_guide_1, container, false);
        animImage = (ImageView) findViewById(R.id.iv_renwu);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Delegates to rootView, so it only works after onCreateView has assigned it; earlier calls
     * throw NullPointerException.
     */
    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

}
