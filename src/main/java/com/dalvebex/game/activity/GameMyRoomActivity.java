/*
 * Lists the current user's rooms and enters one of them. initData requests the room list, or shows
 * a no-network toast, and always sets up the adapter over the shared rooms list. The reply arrives
 * in onEvent as a roomController_myRoom event that refills that list in place. An enterRoom reply
 * is acted on only while the static enterRoomFromMyRoom flag is set; it then opens the game screen
 * matching gameId and passes the room data under GameParkActivity's extra keys.
 */
package com.dalvebex.game.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvebex.game.R;
import com.dalvebex.game.adapter.MyRoomAdapter;
import com.dalvebex.game.entity.EventConstan;
import com.dalvebex.game.entity.Games;
import com.dalvebex.game.entity.IqEvent;
import com.dalvebex.game.entity.Room;
import com.dalvebex.game.entity.RoomAccept;
import com.dalvebex.game.entity.Rooms;
import com.dalvebex.game.manager.IqSendManager;
import com.dalvebex.game.util.ItemDecorationUtil;
import com.dalvebex.game.util.NetworkUtil;
import com.dalvebex.game.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class GameMyRoomActivity extends GameBaseActivity implements View.OnClickListener{

    private LinearLayout titleLeft;
    private TextView titleName;
    private RecyclerView roomList;
    /**
     * Shared with the adapter, so replies clear and refill it in place rather than replacing it.
     */
    List<Room> rooms = new ArrayList<>();
    MyRoomAdapter roomAdapter;
    String gameId;
    String roomIdCache;
    /**
     * Static so any screen can set it before an enter-room request; GameParkActivity keeps its own
     * flag, so each screen only reacts to replies for its own requests.
     */
    public static boolean enterRoomFromMyRoom;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_room;
    }

    @Override
    protected void initViews() {
        titleLeft = (LinearLayout) findViewById(R.id.title_left);
        titleName = (TextView) findViewById(R.id.title_name);
        roomList = (RecyclerView) findViewById(R.id.rv_room_list);

        titleLeft.setOnClickListener(this);

        titleName.setText(getString(R.string.my_room_title_text));

        roomList.setLayoutManager(new LinearLayoutManager(this));
        roomList.addItemDecoration(ItemDecorationUtil.getItemDecoration());

    }

    @Override
    protected void initData() {
        if(!NetworkUtil.isNetworkAvailable(this)){
            ToastUtil.show(this, getString(R.string.game_no_net));
        }else{
            IqSendManager.sendMyRoomIq();
        }

        // Runs even without network, so the list simply shows empty.
        initAdapter();
    }

    private void initAdapter() {
        roomAdapter = new MyRoomAdapter(rooms, this);
        roomList.setAdapter(roomAdapter);
        roomAdapter.setOnRecyclerViewItemClickListener(new GameMyRoomItemClickListener(GameMyRoomActivity.this));
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.title_left){
            finish();
        }
    }

    @Override
    public void onEvent(IqEvent iqEvent) {
        super.onEvent(iqEvent);
        if(iqEvent != null){
            int eventId = iqEvent.getEventId();
            // The reply replaces the whole list; a null payload leaves the current rows as they
            // are.
            if(eventId == EventConstan.roomController_myRoom){
                Rooms myRooms = (Rooms)iqEvent.getObject();
                if(myRooms != null){
                    rooms.clear();
                    rooms.addAll(myRooms.getRoom());
                    roomAdapter.notifyDataSetChanged();
                }
            }else if(eventId == EventConstan.roomController_enterRoom){
                RoomAccept roomAccept = (RoomAccept)iqEvent.getObject();
                if(enterRoomFromMyRoom){
                    // Cleared before the code check, so a failed reply also consumes the flag.
                    enterRoomFromMyRoom = false;
                    int code = iqEvent.getCode();
                    if(code == 200){
                        Intent intent = new Intent();

                        // Picks the game screen from gameId, which must be set before the enter
                        // request is sent.
                        if(gameId.equals(Games.YOU_DRAW_I_GUESS)){
                            intent.setClass(GameMyRoomActivity.this, YouDrawIGuessActivity.class);
                        }else if(gameId.equals(Games.ADVENTURE)){
                            intent.setClass(GameMyRoomActivity.this, GameAdventureActivity.class);
                        }else if(gameId.equals(Games.YOU_SING_I_GUESS)){
                            intent.setClass(GameMyRoomActivity.this, YouSingIGuessActivity.class);
                        }else if(Games.TRUTHHEART.equals(gameId)){
                            intent.setClass(GameMyRoomActivity.this, GameTruthHeartActivity.class);
                        }

                        // Same extra keys the park screen uses, so each game screen reads its data
                        // one way whichever screen opened it.
                        intent.putExtra(GameParkActivity.ROOM_DATA, roomAccept);
                        intent.putExtra(GameParkActivity.GAME_ID, gameId);
                        startActivity(intent);
                    }
                }
            }
        }
    }
}
