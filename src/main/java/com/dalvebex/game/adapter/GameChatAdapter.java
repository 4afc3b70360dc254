/*
 * Binds chat messages to two row layouts, one for your own messages and one for other players.
 * Each row holds panels for text, image, audio, gif, dice adventure and truth question, and the
 * binder shows only the panel that matches the message type. Before that, a time header is shown
 * for the first row and wherever a message follows the previous one by a large enough gap, read
 * from the same list the base adapter displays. Clickable parts are registered as item-child click
 * targets for the hosting screen to handle.
 */
package com.dalvebex.game.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrera.emotion.EmotionManager;
import com.talrera.emotion.EmotionTextUtils;
import com.dalvebex.game.R;
import com.dalvebex.game.application.GameModule;
import com.dalvebex.game.entity.Message;
import com.dalvebex.game.entity.Truth;
import com.dalvebex.game.util.AdventureParser;
import com.dalvebex.game.util.ImageUtil;
import com.dalvebex.game.util.LogUtil;
import com.dalvebex.game.util.RunGifImageView;
import com.dalvebex.game.util.TransitionTime;

import java.io.File;
import java.io.IOException;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 游戏聊天适配器
 */

public class GameChatAdapter extends BaseMultiItemQuickAdapter<Message> {
    /**
     * Marker token embedded in truth question text. It is stripped before display and replaced by
     * a question icon.
     */
    public static final String QUESTION_REPLACE = "[dmly_!@#_question]";
    /**
     * Marker token in answer text. It is replaced with a space and followed by an answer icon.
     */
    public static final String ANSWER_REPLACE = "[dmly_!@#_answer]";
    private final String separators = "!!,@@,##,$$,%%";
    private Context context;
    private List<Message> messages;
    /**
     * The four choice views of a truth question, indexed both by selector position and by the
     * chosen number, so at most four choices can be shown.
     */
    private int[] truthChoiceIds = new int[]{R.id.tv_truth_choice1,R.id.tv_truth_choice2,
    R.id.tv_truth_choice3,R.id.tv_truth_choice4};

    /**
     * The same list is given to the base adapter and kept here, because showTimeHeader reads
     * neighbouring messages from it by adapter position.
     */
    public GameChatAdapter(Context context, List<Message> messages) {
        super(messages);
        this.context = context;
        this.messages = messages;
        // 绑定不同的item的视图布局类型
        addItemType(Message.MSG_ME, R.layout.chat_item_me);
        addItemType(Message.MSG_HE,R.layout.chat_item_he);
    }


    @Override
    protected void convert(BaseViewHolder holder, Message item) {
        // Only the two registered view types are bound. Any other type leaves the row untouched.
        switch (holder.getItemViewType()) {
            case Message.MSG_ME:
            case Message.MSG_HE:
                setupMessageView(holder, item);
                System.out.println("cby:cby");
                break;
            default:
                break;
        }
    }
    // 设置TextView不同的样式\点击事件
    private void setupMessageView(BaseViewHolder holder, Message item) {
        // 添加水平时间线
        showTimeHeader(holder,item);

        // The nick colour is reset here because recycled rows may still carry the system-message
        // colour set by an earlier text binding.
        holder.setText(R.id.nickTv,item.getNick());
        TextView nick = holder.getView(R.id.nickTv);
        nick.setTextColor(context.getResources().getColor(R.color.not_system_msg_nick));
        LogUtil.log("recv-time111:"+item.getTime()+" ");
        ImageUtil.loadRoundImg((ImageView) holder.getView(R.id.iv_icon),item.getAvatar(),ImageUtil.AVATAR_URL);
        // Every case sets the visibility of all seven panels and shows the avatar, because
        // recycled rows may have shown a different type. A type that matches no case keeps the
        // previous row's panels.
        switch (item.getType()){
            // 文本
            case Message.TEXT_MSG:
                holder.setVisible(R.id.ll_text,true);
                holder.setVisible(R.id.iv_icon,true);
                holder.setVisible(R.id.rl_aduio,false);
                holder.setVisible(R.id.rl_img,false);
                holder.setVisible(R.id.rl_gif,false);
                holder.setVisible(R.id.rl_adv,false);
                holder.setVisible(R.id.rl_truth,false);
                TextView tv = holder.getView(R.id.tv_text);
                // The bubble is capped at two thirds of the screen width. For example, 1080 gives
                // (1080/3)*2 = 720 pixels.
                tv.setMaxWidth((GameModule.screenWidth/3)*2);
                String text = item.getText();
                // Only other players' bubbles switch between the system and normal backgrounds.
                // Your own bubbles keep the layout's background.
                if(item.getsType()==Message.MSG_HE){
                    if(item.isSystemMsg()){
                        nick.setTextColor(context.getResources().getColor(R.color.theme_color));
                        holder.getView(R.id.ll_text).setBackgroundResource(R.drawable.leyuan_icon_npc_liaotiankuang);
                    }else{
                        nick.setTextColor(context.getResources().getColor(R.color.not_system_msg_nick));
                        holder.getView(R.id.ll_text).setBackgroundResource(R.drawable.leyuan_liaotian_bg_bai);
                    }
                }
                // Answer text gets emotion spans plus a trailing answer icon. HTML in this branch
                // is not parsed.
                if(text.contains(ANSWER_REPLACE)){
                    text = text.replace(ANSWER_REPLACE," ");
                    TextView textview = holder.getView(R.id.tv_text);
                    textview.setText(EmotionTextUtils.toSpannable(context,text));
                    textview.append(createTruthIcon(2));
                }else {
                    if (containsHtml(text)) {
                        holder.setText(R.id.tv_text, Html.fromHtml(text));
                    } else {
                        holder.setText(R.id.tv_text, EmotionTextUtils.toSpannable(context, text));
                    }
                }
                break;
            // 图片
            case Message.IMAGE_MSG:
                holder.setVisible(R.id.ll_text,false);
                holder.setVisible(R.id.iv_icon,true);
                holder.setVisible(R.id.rl_aduio,false);
                holder.setVisible(R.id.rl_img,true);
                holder.setVisible(R.id.rl_gif,false);
                holder.setVisible(R.id.rl_adv,false);
                holder.setVisible(R.id.rl_truth,false);
                ImageView iv = holder.getView(R.id.iv_img);
                String localPicUrl = item.getLocalPicUrl();
                // A local picture path is preferred, and the remote picture URL is used when it is
                // empty.
                if(TextUtils.isEmpty(localPicUrl)) {
                    localPicUrl = item.getPictureUrl();
                }
                if(!TextUtils.isEmpty(localPicUrl)){
                    // A path containing "/storage/" is decoded straight from disk on the binding
                    // thread. Anything else is loaded through ImageUtil.
                    if(localPicUrl.contains("/storage/")){
                        iv.setImageBitmap(BitmapFactory.decodeFile(localPicUrl));
                    }else{
                        ImageUtil.loadChatImg(iv,localPicUrl,ImageUtil.PHOTO_URL);
                    }
                }
                // The image panel becomes a child click target. The same pattern is used for the
                // audio panel, the truth choices and other players' avatars.
                holder.setOnClickListener(R.id.rl_img,new BaseQuickAdapter.OnItemChildClickListener());
                break;
            // 语音
            case Message.AUDIO_MSG:
                holder.setVisible(R.id.ll_text,false);
                holder.setVisible(R.id.iv_icon,true);
                holder.setVisible(R.id.rl_aduio,true);
                holder.setVisible(R.id.rl_img,false);
                holder.setVisible(R.id.rl_gif,false);
                holder.setVisible(R.id.rl_adv,false);
                holder.setVisible(R.id.rl_truth,false);
                // The duration text and the bubble padding are set only when the message carries
                // video data.
                if(item.getVideoData()!=null) {
                    String videoTime = item.getVideoData().getVideoTime();
                    // Spaces are padded in proportion to the duration so longer clips get wider
                    // bubbles.
                    String blank = createAudioBlank(videoTime);
                    holder.setText(R.id.tv_blank,blank);
                    holder.setText(R.id.tv_audio,videoTime+"\"");
                }
                holder.setOnClickListener(R.id.rl_aduio,new BaseQuickAdapter.OnItemChildClickListener());
                break;
            // 动态表情
            case Message.GIF_MSG:
                holder.setVisible(R.id.ll_text,false);
                holder.setVisible(R.id.iv_icon,true);
                holder.setVisible(R.id.rl_aduio,false);
                holder.setVisible(R.id.rl_img,false);
                holder.setVisible(R.id.rl_gif,true);
                holder.setVisible(R.id.rl_adv,false);
                holder.setVisible(R.id.rl_truth,false);
                GifImageView gif = holder.getView(R.id.iv_gif);
                try {
                    // The file is the emotion directory path joined directly to the gif's name. If it
                    // fails to open, the exception is printed and the row shows no gif.
                    gif.setImageDrawable(new GifDrawable(new File(EmotionManager.getInstance().getPathExcludeName()+item.getLocalGifUrl())));
                } catch (IOException e) {
                    e.printStackTrace();
                    gif.setImageDrawable(null);
                }
                break;
            // 大冒险骰子
            case Message.ADVENTURE_MSG:
                holder.setVisible(R.id.ll_text,false);
                holder.setVisible(R.id.iv_icon,true);
                holder.setVisible(R.id.rl_aduio,false);
                holder.setVisible(R.id.rl_img,false);
                holder.setVisible(R.id.rl_gif,false);
                holder.setVisible(R.id.rl_adv,true);
                holder.setVisible(R.id.rl_truth,false);
                // The adventure value is converted to a string and parsed into the action number
                // that the dice view shows.
                int actionNum = AdventureParser.parse(""+item.getAdventure());
                RunGifImageView gifView = holder.getView(R.id.runGamegifView);
                // The first binding plays the dice animation and clears the flag on the message
                // itself. A later rebind, for example after scrolling, shows only the result.
                if(item.isFirstShowDiceAnim()) {
                    gifView.setData(actionNum);
                    item.setFirstShowDiceAnim(false);
                }else{
                    gifView.showResult(actionNum);
                }
                break;
            // 真心话
            case Message.TRUTH_HEART_MSG:
                holder.setVisible(R.id.ll_text,false);
                holder.setVisible(R.id.iv_icon,true);
                holder.setVisible(R.id.rl_aduio,false);
                holder.setVisible(R.id.rl_img,false);
                holder.setVisible(R.id.rl_gif,false);
                holder.setVisible(R.id.rl_adv,false);
                holder.setVisible(R.id.rl_truth,true);
                TextView tvQuestion = holder.getView(R.id.tv_truth_qOrA);
                tvQuestion.setMaxWidth((GameModule.screenWidth/3)*2);
                Truth truth = item.getTruth();
                String question = truth.getQuestion();
                // The question marker is removed, and a question icon is appended after the text.
                question = question.replace(QUESTION_REPLACE,"");
                String[] selector = truth.getSelector();
                tvQuestion.setText(question);
                tvQuestion.append(createTruthIcon(1));
                // Only truth type 1 shows the choice list. Every other type hides it.
                if(truth.getType()==1) {
                    holder.setVisible(R.id.ll_truth_choice,true);
                    showTruthChoices(holder, selector, item.getChosedNum());
                }else{
                    holder.setVisible(R.id.ll_truth_choice,false);
                }
                break;
        }
        // Only other players' avatars are made clickable.
        if(item.getsType()==Message.MSG_HE){
            holder.setOnClickListener(R.id.iv_icon,new BaseQuickAdapter.OnItemChildClickListener());
        }
    }

    /**
     * HTML is detected only by the substrings "<br" or "<font". Text with other tags is rendered
     * as plain emotion text.
     */
    private boolean containsHtml(String text){
        return text.contains("<br")||text.contains("<font");
    }

    /**
     * Fills the first selector.length of the four slots and hides the rest, then highlights the
     * chosen slot. For example, with 3 selectors and choice 1, slots 0 to 2 are shown, slot 3 is
     * hidden, and slot 1 gets the orange background and white text. Every filled slot is reset to
     * the normal style first, so a recycled row loses its old highlight. The selector length must
     * be at most 4, and a chosen number other than TRUTH_NO_SELECT must be 0 to 3.
     */
    private void showTruthChoices(BaseViewHolder holder,String[] selector,int choosedNum){
        for(int i=0;i<selector.length;i++){
            TextView tv = holder.getView(truthChoiceIds[i]);
            tv.setVisibility(View.VISIBLE);
            tv.setText(selector[i]);
            tv.setBackgroundResource(R.drawable.truth_question_kuang);
            tv.setTextColor(context.getResources().getColor(R.color.common_545454));
            holder.setOnClickListener(truthChoiceIds[i],new BaseQuickAdapter.OnItemChildClickListener());
        }
        for(int j = selector.length;j<4;j++){
            holder.setVisible(truthChoiceIds[j],false);
        }
        if(choosedNum!=Message.TRUTH_NO_SELECT){
            TextView tv = holder.getView(truthChoiceIds[choosedNum]);
            tv.setBackgroundResource(R.drawable.shape_orang_bg);
            tv.setTextColor(context.getResources().getColor(R.color.white));
        }
    }

    /**
     * Returns a one-space string whose single character is replaced by a square icon of
     * truthIcon_size, aligned to the text bottom. Type 2 gives the answer icon, and any other
     * value gives the question icon.
     */
    private SpannableString createTruthIcon(int type){
        SpannableString span = new SpannableString(" ");
        int size = context.getResources().getDimensionPixelSize(R.dimen.truthIcon_size);
        Drawable drawable = null;
        if(type==2){
            drawable = context.getResources().getDrawable(R.drawable.leyuan_icon_answer);
        }else{
            drawable = context.getResources().getDrawable(R.drawable.leyuan_icon_question);
        }
        drawable.setBounds(0, 0, size,size);
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
        span.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Position 0 always shows the time. A later position compares its message with the one before
     * it in the list. A position below 0, such as a holder no longer bound, matches neither branch
     * and leaves the label as it was.
     */
    private void showTimeHeader(BaseViewHolder holder,Message message){
        long messageTime = message.getTime();
        int position = holder.getAdapterPosition();
        if(position==0){
            showTimeLabel(holder,messageTime,true);
        }else if(position>0){
          int j =  position-1;
          long nextTime = messages.get(position).getTime();
          long lastTime = messages.get(j).getTime();
          if(isTimeGapLarge(nextTime, lastTime)){
              showTimeLabel(holder,messageTime,true);
          }else{
              showTimeLabel(holder,messageTime,false);
          }
        }

    }

    /**
     * The gap is measured in the units returned by Message.getTime. For example, times 1000 and
     * 400 give 600, which meets the threshold, so the label is shown.
     */
    private boolean isTimeGapLarge(long nextTime,long lastTime){
        return (nextTime-lastTime)>=600;
    }
    /**
     * 显示分割的时间
     */
    private void showTimeLabel(BaseViewHolder holder, Long time,boolean isshow) {
        // A shown label is formatted through TransitionTime, and a hidden label is simply made
        // invisible.
        if (isshow) {
            // 获取时间并显示
            String ctime = TransitionTime.formartChatNoticeTime(context,time);
            holder.setVisible(R.id.ll_time,true);
            holder.setText(R.id.tv_time,ctime);
        } else {
            holder.setVisible(R.id.ll_time,false);
        }
    }
    /**
     * 根据语音时长(秒)生成占位空白字符串
     */
    private String createAudioBlank(String videoTime){
        // Each inclusive loop adds one more space than its bound. A duration of 1 to 5 gives 6
        // spaces, 6 to 10 gives 11, 11 to 30 gives 21, and above 30 gives 26. Zero or a negative
        // value gives an empty string, and a non-integer string throws NumberFormatException.
        int time = Integer.parseInt(videoTime);
        String blank = "";
        if(time>0&&time<=5) {
            for (int i = 0; i <= 5; i++) {
                blank+=" ";
            }
        }else if(time>5&&time<=10) {
            for (int i = 0; i <= 10; i++) {
                blank+=" ";
            }
        }else if(time>10&&time<=30) {
            for (int i = 0; i <= 20; i++) {
                blank+=" ";
            }
        }else if(time>30) {
            for (int i = 0; i <=25; i++) {
                blank+=" ";
            }
        }
        return blank;
    }
}
