/*
 * Renders the user's rooms. Each row shows a status line built from string and colour resources
 * chosen by the room's status, plus the game name, the room id and the game icon. The Context from
 * the constructor is only used to reach those resources, and convert dereferences it on every row.
 */
package com.dalvebex.game.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvebex.game.R;
import com.dalvebex.game.entity.Room;
import com.dalvebex.game.util.ImageUtil;

import java.util.List;

public class MyRoomAdapter extends BaseQuickAdapter<Room> {
    private Context context;
    /**
     * Assigned before each read in convert, so no text from an earlier row can show through it.
     */
    private String statusText;

    public MyRoomAdapter(List<Room> data, Context context) {
        super(R.layout.my_room_item, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Room gameListBeanEntity) {

        // Status 0 uses the waiting text and colour. Any other value counts as playing and gets the
        // playing colour. Both strings are format patterns that receive the user count.
        if (gameListBeanEntity.getStatus()==0){
            // For example, with status 0 and getUserCount() returning 3, the waiting pattern is
            // formatted with 3 as its only argument, and both the text and the colour come from
            // the waiting resources.
            statusText = String.format(context.getResources().getString(R.string.my_room_status_waiting), gameListBeanEntity.getUserCount());
            baseViewHolder.setText(R.id.tv_room_num,statusText).setTextColor(R.id.tv_room_num,context.getResources().getColor( R.color.my_room_status_waiting));
        }else {
            statusText=String.format( context.getResources().getString(R.string.my_room_status_playing), gameListBeanEntity.getUserCount());
            baseViewHolder.setText(R.id.tv_room_num,statusText).setTextColor(R.id.tv_room_num,context.getResources().getColor( R.color.my_room_status_playing));

        }

        // Concatenating with "" turns the id into a String, so the row shows the id's digits; an
        // id of 1024 shows as 1024.
        baseViewHolder.setText(R.id.tv_room_name,gameListBeanEntity.getGameName())
                .setText(R.id.tv_room_id,gameListBeanEntity.getId()+"");
        ImageUtil.loadChatImg((ImageView) baseViewHolder.getView(R.id.iv_room_icon),gameListBeanEntity.getIcon(),ImageUtil.PHOTO_URL);

    }

}
