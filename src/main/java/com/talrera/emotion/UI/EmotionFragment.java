/*
 * Shows the chat's emotion picker: it inflates fragment_face, makes this fragment the click
 * listener of the manage and add buttons, and places one FaceShowFragment in the vp_face
 * container. A tap on either button goes to the host activity as a FaceShowFragment.ClickType. The
 * activity must implement FaceShowFragment.OnEmotionListener.
 */
package com.talrera.emotion.UI;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrera.emotion.R;

/**
 * The emotion picker of the chat: the grid of emotions, and the bar under it whose buttons are
 * told to the screen.
 */
public class EmotionFragment extends Fragment implements View.OnClickListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_face, container, false);
        view.findViewById(R.id.iv_manage_emotion).setOnClickListener(this);
        view.findViewById(R.id.iv_add_emotion).setOnClickListener(this);
        // After a recreation, such as a rotation, the child fragment manager restores the grid on
        // its own. This check keeps a second grid from being added on top of it.
        if (getChildFragmentManager().findFragmentById(R.id.vp_face) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.vp_face, new FaceShowFragment()).commit();
        }
        return view;
    }

    /**
     * Any id other than iv_manage_emotion counts as addEmo. The cast throws ClassCastException
     * when the activity is not an OnEmotionListener.
     */
    @Override
    public void onClick(View v) {
        ((FaceShowFragment.OnEmotionListener) getActivity()).onEmotionBarClick(
                v.getId() == R.id.iv_manage_emotion ? FaceShowFragment.ClickType.mangeEmo : FaceShowFragment.ClickType.addEmo);
    }
}
