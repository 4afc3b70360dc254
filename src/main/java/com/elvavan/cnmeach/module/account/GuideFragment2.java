/*
 * Guide page that inflates fragment_guide_2 and looks up its iv_renwu image and twelve ribbon
 * images, iv_ribbon_1 to iv_ribbon_12, holding each in a field. Lookups go through the local
 * findViewById helper, which searches inside the inflated root.
 */
package com.elvavan.cnmeach.module.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvavan.cnmeach.R;

public class GuideFragment2 extends AccountAnimFragment {
    private View rootView;

    private ImageView renwuImage;
    private ImageView ribbon1;
    private ImageView ribbon2;
    private ImageView ribbon3;
    private ImageView ribbon4;
    private ImageView ribbon5;
    private ImageView ribbon6;
    private ImageView ribbon7;
    private ImageView ribbon8;
    private ImageView ribbon9;
    private ImageView ribbon10;
    private ImageView ribbon11;
    private ImageView ribbon12;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view must be stored in rootView before the lookups below, because
        // findViewById searches within it.
        rootView = inflater.inflate(R.layout.fragment_guide_2, container, false);
        renwuImage = (ImageView) findViewById(R.id.iv_renwu);
        ribbon1 = (ImageView) findViewById(R.id.iv_ribbon_1);
        ribbon2 = (ImageView) findViewById(R.id.iv_ribbon_2);
        ribbon3 = (ImageView) findViewById(R.id.iv_ribbon_3);
        ribbon4 = (ImageView) findViewById(R.id.iv_ribbon_4);
        ribbon5 = (ImageView) findViewById(R.id.iv_ribbon_5);
        ribbon6 = (ImageView) findViewById(R.id.iv_ribbon_6);
        ribbon7 = (ImageView) findViewById(R.id.iv_ribbon_7);
        ribbon8 = (ImageView) findViewById(R.id.iv_ribbon_8);
        ribbon9 = (ImageView) findViewById(R.id.iv_ribbon_9);
        ribbon10 = (ImageView) findViewById(R.id.iv_ribbon_10);
        ribbon11 = (ImageView) findViewById(R.id.iv_ribbon_11);
        ribbon12 = (ImageView) findViewById(R.id.iv_ribbon_12);
        return rootView;
    }

    /**
     * Delegates to rootView, so calling it before onCreateView has run throws
     * NullPointerException; an id missing from the layout yields null.
     */
    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

}
