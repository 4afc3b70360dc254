/*
 * Keeps the player list of a game room and draws each player as an avatar, an owner badge, a
 * gender icon and a status label chosen by the role code stored on User. The public mutators add,
 * replace, update or delete players by user id, and all of them except updateDrawingUser call
 * notifyDataSetChanged when they change the list. The bulk role methods move every player from one
 * role to another. gameType and round only affect the label of the DRAWING role.
 */
package com.dalvebex.game.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvebex.game.Constant.StringConstant;
import com.dalvebex.game.R;
import com.dalvebex.game.entity.User;
import com.dalvebex.game.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class GamerListAdapter extends BaseAdapter {
    private Context context;
    private List<User> gamerList;
    private int gameType;
    /**
     * Remembers the current drawer so the next updateDrawingUser call can return that player to
     * GAMEING.
     */
    private String curDrawingUserId;
    //当前轮数
    private int round;

    /**
     * Role codes stored on User.
     */
    public static int UNREADY = 0;
    public static int ONLOOKER = 1;
    public static int READY = 2;
    public static int GAMEING = 3;
    public static int DRAWING = 4;
    public static int TRUTH = 5;
    /**
     * Caches a row's child views on its tag so a reused row skips the findViewById lookups.
     */
    static class ViewHolder{
        ImageView icon,ownerIcon,sexIcon;
        TextView readyState;
    }

    public GamerListAdapter(Context context){
        this.context = context;
        gamerList = new ArrayList<>();
    }

    /**
     * Replaces the whole list rather than appending to it.
     */
    public void addGamerList(List<User> list){
        gamerList.clear();
        gamerList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Skips null users and any user id already in the list, so no id is added twice.
     */
    public void addGamerAtFirst(User user){
        if(null != user && !isInRoom(user.getUserId())) {
            gamerList.add(0, user);
            notifyDataSetChanged();
        }
    }

    public void addGamerAtEnd(User user){
        if(null != user && !isInRoom(user.getUserId())) {
            gamerList.add(user);
            notifyDataSetChanged();
        }
    }

    /**
     * Copies gender, role and number onto every entry with the same id. The list is refreshed even
     * when nothing matched.
     */
    public void updateGamer(User user){
        if(null != user){
            for(User u : gamerList){
                if(u.getUserId().equals(user.getUserId())){
                    u.setGendar(user.getGendar());
                    u.setRole(user.getRole());
                    u.setUserNum(user.getUserNum());
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * The loop keeps the last matching index, so only one entry is removed even if an id appears
     * twice.
     */
    public void deleteGamer(String userId){
        if(!TextUtils.isEmpty(userId)){
            int j = -1;
            for(int i = 0;i<gamerList.size();i++){
               User user = gamerList.get(i);
               if(userId.equals(user.getUserId())){
                   j = i;
               }
            }
            if(j!=-1){
                gamerList.remove(j);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getCount() {
        return gamerList.size();
    }

    @Override
    public Object getItem(int position) {
        return gamerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when there is no view to reuse, and reused rows get their holder
        // back from the tag.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gamer,parent,false);
            holder.icon = convertView.findViewById(R.id.iconIv);
            holder.ownerIcon = convertView.findViewById(R.id.ownerIv);
            holder.sexIcon = convertView.findViewById(R.id.sexIv);
            holder.readyState = convertView.findViewById(R.id.readyStateIv);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        User user = gamerList.get(position);
        setIconImage(user.getAvatar(),holder.icon);
        // The owner flag is a string. Only "true" shows the badge.
        if(user.getIsOwner().equals("true"))
            showOwner(true,holder.ownerIcon);
        else
            showOwner(false,holder.ownerIcon);
        isMale(user.getGendar(),holder.sexIcon);
        showReadyState(user.getRole(),holder.readyState,user.getUserNum());
        return convertView;
    }

    public void setIconImage(String url, ImageView imageView) {
        if (imageView != null)
            ImageUtil.loadRoundImg(imageView, url,ImageUtil.AVATAR_URL);
    }

    public void showOwner(boolean flag,ImageView ownerIv){
        if(flag){
            ownerIv.setVisibility(View.VISIBLE);
        }else{
            ownerIv.setVisibility(View.GONE);
        }
    }

    public void setGameType(int gameType){
        this.gameType = gameType;
    }

    public void isMale(String sex,ImageView sexIv){
        if(StringConstant.MALE.equals(sex))
            sexIv.setImageResource(R.drawable.leyuan_icon_nan);
        else
            sexIv.setImageResource(R.drawable.leyuan_icon_nv);
    }

    /**
     * The label is made visible first so a recycled row that showed TRUTH reappears. DRAWING
     * formats the round into the label only for the two guessing game types and keeps the earlier
     * text for any other type. TRUTH hides the label, and an unknown role leaves the label visible
     * with its earlier text.
     */
    public void showReadyState(int role,TextView readyStateTv,int userNum){
        readyStateTv.setVisibility(View.VISIBLE);
        if(READY==role){
            readyStateTv.setText(context.getString(R.string.game_got_ready));
            readyStateTv.setBackgroundResource(R.drawable.shape_green_bg);
        }else if(UNREADY==role){
            readyStateTv.setText(context.getString(R.string.game_not_ready));
            readyStateTv.setBackgroundResource(R.drawable.shape_red10_bg);
        }else if(ONLOOKER==role){
            readyStateTv.setText(context.getString(R.string.game_onlook));
            readyStateTv.setBackgroundResource(R.drawable.shape_gray_bg);
        }else if(GAMEING==role){
            readyStateTv.setText(context.getString(R.string.game_gameing));
            readyStateTv.setBackgroundResource(R.drawable.shape_orang10_bg);
        }else if(DRAWING==role){
            if(gameType==User.YOU_DRAW_I_GUESS){
                readyStateTv.setText(String.format(context.getString(R.string.game_on_drawing),round));
            }else if(gameType ==User.YOU_SING_I_GUESS){
                readyStateTv.setText(String.format(context.getString(R.string.game_sing_record_who),round));
            }
            readyStateTv.setBackgroundResource(R.drawable.shape_orang10_bg);
        }else if(TRUTH==role) {
            readyStateTv.setVisibility(View.GONE);
        }
    }

    /**
     * Linear lookup by id. Returns null for an empty id or an unknown id, and the same holds for
     * getNick and getSex.
     */
    public String getIconUrl(String userId){
        if(!TextUtils.isEmpty(userId)){
            for(User user:gamerList){
                if(userId.equals(user.getUserId()))
                    return user.getAvatar();
            }
        }
        return null;
    }

    public String getNick(String userId){
        if(!TextUtils.isEmpty(userId)){
            for(User user:gamerList){
                if(userId.equals(user.getUserId()))
                    return user.getNick();
            }
        }
        return null;
    }

    public String getSex(String userId){
        if(!TextUtils.isEmpty(userId)){
            for(User user:gamerList){
                if(userId.equals(user.getUserId()))
                    return user.getGendar();
            }
        }
        return null;
    }

    /**
     * Players still UNREADY become ONLOOKER. Every other role is kept.
     */
    public void updateUserRole(){
        for(User user:gamerList){
            if(user.getRole()==UNREADY){
                user.setRole(ONLOOKER);
            }
        }
        notifyDataSetChanged();
    }

    public void updateUserRoleUnready(){
        for(User user:gamerList){
            user.setRole(UNREADY);
        }
        notifyDataSetChanged();
    }

    /**
     * Setting every role to TRUTH hides every status label.
     */
    public void updateUserNotRole(){
        for(User user:gamerList){
            user.setRole(TRUTH);
        }
        notifyDataSetChanged();
    }

    public void updateGamerRole(String userId,int role){
        if(!TextUtils.isEmpty(userId)){
            for(User u:gamerList){
                if(userId.equals(u.getUserId()))
                    u.setRole(role);
            }
            notifyDataSetChanged();
        }
    }

    public void updateUserNum(String userId,int userNum){
        if(!TextUtils.isEmpty(userId)){
            for(User u:gamerList){
                if(userId.equals(u.getUserId()))
                    u.setUserNum(userNum);
            }
            notifyDataSetChanged();
        }
    }

    private boolean isInRoom(String userId){
        for(User user:gamerList){
            if(user.getUserId().equals(userId))
                return true;
        }
        return false;
    }

    /**
     * Players who are READY become GAMEING.
     */
    public void updateGamerRole(){
        for(User user:gamerList){
            if(user.getRole()==READY) {
                user.setRole(GAMEING);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 此方法更新画画的成员
     */
    public void updateDrawingUser(String userId,int currentRound){
        // Does not notify the list, so the rows show the change only on a later refresh. For
        // example, if A is drawing and B is passed for round 2, B becomes DRAWING, A becomes
        // GAMEING and B is remembered. Passing the same id again keeps that player DRAWING.
        round = currentRound;
        for(User user:gamerList){
            if(user.getUserId().equals(userId)){
                user.setRole(DRAWING);
            }else if(user.getUserId().equals(curDrawingUserId)){
                user.setRole(GAMEING);
            }
        }
        curDrawingUserId = userId;
    }

    /**
     * Same id test as the private isInRoom, exposed to callers.
     */
    public boolean inGamerList(String userId){
        for(User user:gamerList){
            if(user.getUserId().equals(userId))
                return true;
        }
        return false;
    }
}
