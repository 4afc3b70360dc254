/*
 * Guide page that inflates fragment_guide_3 and keeps its five skill images, iv_skill_1 to
 * iv_skill_5, in fields.
 */
package com.elvavan.cnmeach.module.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvavan.cnmeach.R;

public class GuideFragment3 extends AccountAnimFragment {
    private View rootView;

    private ImageView skillImage1;
    private ImageView skillImage2;
    private ImageView skillImage3;
    private ImageView skillImage4;
    private ImageView skillImage5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_guide_3, container, false);
        skillImage1 = (ImageView) findViewById(R.id.iv_skill_1);
        skillImage2 = (ImageView) findViewById(R.id.iv_skill_2);
        skillImage3 = (ImageView) findViewById(R.id.iv_skill_3);
        skillImage4 = (ImageView) findViewById(R.id.iv_skill_4);
        skillImage5 = (ImageView) findViewById(R.id.iv_skill_5);
        return rootView;
    }

    /**
     * Searches only within rootView, so it is valid after onCreateView has assigned the root;
     * before that it throws NullPointerException, and an id missing from the layout returns null.
     */
    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

}
