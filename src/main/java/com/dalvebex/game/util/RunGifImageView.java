/*
 * A compound view that plays a frame animation and then shows a result image. Its layout supplies
 * two stacked ImageViews: the animated one and the result. setData hides the result, shows the
 * animation view, takes its background as an AnimationDrawable and calls start, which runs the
 * animation and posts an AnimationEndTask for ANIMTIME milliseconds later. showResult then swaps
 * the views, putting the given drawable in the result view.
 */
package com.dalvebex.game.util;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalvebex.game.R;

/**
 * 掷骰子动画控件，动画结束后显示点数
 */
public class RunGifImageView extends RelativeLayout {


    ImageView flashView;
    ImageView resultView;
    /**
     * Delay in milliseconds before the end task runs; it is static, so changing it affects every
     * instance.
     */
    public static int ANIMTIME=2000;


    LayoutInflater inflater;
    private View rootView;

    /**
     * 动画效果
     */
    AnimationDrawable flashAnimation;

    /**
     * -1 marks "no point yet": start does nothing until setData stores another value.
     */
    int data=-1;

    public RunGifImageView(Context context) {
        super(context);
        initViews(context);
    }

    public RunGifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RunGifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);

    }

    private void initViews(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout's children directly to this view.
        rootView = inflater.inflate(R.layout.view_adventure_dice_flash, this);
        flashView=rootView.findViewById(R.id.diceFlash);
        resultView=rootView.findViewById(R.id.diceResult);
    }

    public void setData(int point) {
        resultView.setVisibility(View.INVISIBLE);
        flashView.setVisibility(View.VISIBLE);
        data=point;
        // The flash view's background in the layout must be an AnimationDrawable, or this cast
        // throws.
        flashAnimation = (AnimationDrawable) flashView.getBackground();
        start();
    }

    /**
     * 开始动画
     * 动画结束显示具体点数效果
     */
    public void start(){
        if (flashAnimation!=null&&data!=-1){
            flashAnimation.start();
            // A no-argument Handler binds to the calling thread's Looper, so start must run on a
            // thread that has one, normally the main thread.
            Handler handler=new Handler();
            handler.postDelayed(new AnimationEndTask(this),ANIMTIME);
        }
    }

    /**
     * 动画执行结束
     *
     */
    public void showResult(int resid){
        resultView.setImageResource(resid);
        resultView.setVisibility(View.VISIBLE);
        flashView.setVisibility(View.INVISIBLE);
    }
}
