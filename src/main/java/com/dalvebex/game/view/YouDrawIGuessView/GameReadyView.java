/*
 * Shows up to eight players on the ready screen of the draw-and-guess game. The inflated layout
 * supplies eight fixed slots, kept in order in gamerViews, while gamers holds the users. Every
 * change to gamers goes through refreshGamers, which fills slot i with user i and hides the rest.
 * addGamer rejects duplicate ids and stops at the slot count, while setGamersList takes the given
 * list as it is.
 */
package com.dalvebex.game.view.YouDrawIGuessView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvebex.game.R;
import com.dalvebex.game.entity.User;
import com.dalvebex.game.view.ReadyGamerItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于在猜猜画画准备页显示游戏成员
 */
public class GameReadyView extends RelativeLayout {

    private Context context;
    private TextView tipView;

    private List<User> gamers;
    private List<ReadyGamerItemView> gamerViews;
    private ReadyGamerItemView gamerView1;
    private ReadyGamerItemView gamerView2;
    private ReadyGamerItemView gamerView3;
    private ReadyGamerItemView gamerView4;
    private ReadyGamerItemView gamerView5;
    private ReadyGamerItemView gamerView6;
    private ReadyGamerItemView gamerView7;
    private ReadyGamerItemView gamerView8;


    public GameReadyView(Context context) {
        this(context, null);
    }

    public GameReadyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameReadyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        gamers = new ArrayList<>();
        gamerViews = new ArrayList<>();
        initViews();
    }

    private void initViews() {
        // Inflating with this view as root attaches the layout's children directly under this
        // RelativeLayout.
        View rootView = LayoutInflater.from(context).inflate(R.layout.part_youdraw_iguess_ready, this);

        tipView = (TextView) rootView.findViewById(R.id.tipTv);

        gamerView1 = (ReadyGamerItemView) rootView.findViewById(R.id.gamer1);
        gamerView2 = (ReadyGamerItemView) rootView.findViewById(R.id.gamer2);
        gamerView3 = (ReadyGamerItemView) rootView.findViewById(R.id.gamer3);
        gamerView4 = (ReadyGamerItemView) rootView.findViewById(R.id.gamer4);
        gamerView5 = (ReadyGamerItemView) rootView.findViewById(R.id.gamer5);
        gamerView6 = (ReadyGamerItemView) rootView.findViewById(R.id.gamer6);
        gamerView7 = (ReadyGamerItemView) rootView.findViewById(R.id.gamer7);
        gamerView8 = (ReadyGamerItemView) rootView.findViewById(R.id.gamer8);

        gamerViews.add(gamerView1);
        gamerViews.add(gamerView2);
        gamerViews.add(gamerView3);
        gamerViews.add(gamerView4);
        gamerViews.add(gamerView5);
        gamerViews.add(gamerView6);
        gamerViews.add(gamerView7);
        gamerViews.add(gamerView8);
    }

    public void setGamersList(List<User> users) {
        gamers.clear();
        // A null list simply clears every slot.
        if (users != null)
            gamers.addAll(users);

        refreshGamers();
    }

    public void addGamer(User user) {
        // A null user, a user whose id is already listed, or a ninth player is ignored with no
        // feedback. Users with an empty id pass the duplicate check, because containsGamer returns
        // false for them.
        if (user != null && !containsGamer(user.getUserId()) && gamers.size() < gamerViews.size()) {
            gamers.add(user);
            refreshGamers();
        }
    }

    public boolean containsGamer(String userId) {
        // A null or empty id matches no one.
        if (!TextUtils.isEmpty(userId)) {
            for (User user : gamers) {
                if (userId.equals(user.getUserId())) {
                    return true;
                }
            }
        }
        return false;
    }

    public void removeGamer(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            for (User user : gamers) {
                // Only the first matching user is removed. The loop stops right away, so the
                // iterator never advances after the list has changed.
                if (userId.equals(user.getUserId())) {
                    gamers.remove(user);
                    break;
                }
            }

            // The refresh runs even when no user matched.
            refreshGamers();
        }
    }

    private void refreshGamers() {
        int userSize = gamers.size();
        int maxSize = gamerViews.size();

        // Each shown slot gets a new click listener bound to its current user, so slots whose
        // users shifted after a removal are bound again. This loop needs gamers to be no longer
        // than gamerViews.
        for (int i = 0; i < userSize; i++) {
            User user = gamers.get(i);
            ReadyGamerItemView readyGamerItemView = gamerViews.get(i);
            readyGamerItemView.setData(user);
            readyGamerItemView.setOnClickListener(new UserCardClickListener(this, user));
            readyGamerItemView.setVisibility(VISIBLE);
        }

        for (int j = userSize; j < maxSize; j++) {
            ReadyGamerItemView readyGamerItemView = gamerViews.get(j);
            // INVISIBLE keeps the empty slots' space, so the layout does not move as players join
            // or leave.
            readyGamerItemView.setVisibility(INVISIBLE);
        }
    }

    public void setBottomTip(String tip) {
        tipView.setText(tip);
    }

    public int getGamerCount() {
        return gamers.size();
    }
}
