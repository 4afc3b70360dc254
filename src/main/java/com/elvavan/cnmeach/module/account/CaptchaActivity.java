/*
 * Shows a slide-to-verify captcha: a SwipeCaptchaView over one of five images chosen at random,
 * moved by a SeekBar. onCreate builds the screen through setupViews, which loads the layout, finds
 * the views and binds the captcha and seek listeners. updateDragState swaps the bar's thumb and
 * track drawables across four states and locks the bar in the two result states. CaptchaHandler
 * takes messages: what 0 opens PageLogin and finishes this screen, and what 1 resets the captcha
 * with a fresh random image.
 */
package com.elvavan.cnmeach.module.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.mcxtzhang.captchalib.SwipeCaptchaView;

import java.lang.ref.WeakReference;
import java.util.Random;

public class CaptchaActivity extends TitleBarActivity {

    SwipeCaptchaView captchaView;
    SeekBar dragBar;
    TextView dragHint;

    CaptchaHandler handler = new CaptchaHandler(this);

    //验证码图片
    private int[] imageResIds = new int[]{
            R.drawable.zhuce_huadong_pic1,
            R.drawable.zhuce_huadong_pic2,
            R.drawable.zhuce_huadong_pic3,
            R.drawable.zhuce_huadong_pic4,
            R.drawable.zhuce_huadong_pic5
    };
    /**
     * Holds the drawable id most recently chosen by pickRandomImage.
     */
    private int selectedImageRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews(null);
        enableSldFinish(true);
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
        App.registerActivity(this, getClass().getSimpleName());
        // The content layout must be set before initViews, which looks views up by id.
        setContentLayout(R.layout.activity_captcha);
        setCenterTextViewMessage(R.string.verification);
        hideRightButton(true);
        leftUseImageButton(false);
        setLeftButtonClickListener(this);

        // initViews must run first, because bindListeners uses the captchaView and dragBar fields
        // it assigns.
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        captchaView.setOnCaptchaMatchCallback(new SwipeCaptchaListener(this));
        dragBar.setOnSeekBarChangeListener(new CaptchaSeekListener(this));
    }

    private void initViews() {
        captchaView = (SwipeCaptchaView) findViewById(R.id.swipe_captcha_view);
        dragBar = (SeekBar) findViewById(R.id.drag_bar);
        dragHint = (TextView) findViewById(R.id.tv_drag_hint);
        captchaView.setImageDrawable(ContextCompat.getDrawable(this, pickRandomImage()));
        // The refresh is posted to the view's queue, so it runs later on the UI thread rather than
        // inline during setup.
        captchaView.post(new CaptchaRefreshTask(this));
    }

    /**
     * 随机从图片列表中获取图片
     */
    private int pickRandomImage() {
        // The bound 5 equals the array length, so indices 0 to 4 each map to one image; the array
        // and this bound must stay in step.
        int pickImageIndex = new Random().nextInt(5);
        selectedImageRes = imageResIds[pickImageIndex];
        return selectedImageRes;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CaptchaActivity.class);
        context.startActivity(intent);
    }

    // 修改 Seekbar 背景和 Thumb
    void updateDragState(int state) {
        // State 0 is the initial state, 1 is sliding, 2 is success and 3 is failure; any other
        // value changes nothing.
        switch (state) {
            //初始状态
            case 0:
                // State 0 also restores the progress and re-enables the bar, undoing the lock that
                // states 2 and 3 apply.
                dragBar.setProgress(35);
                dragBar.setEnabled(true);
                setDragDrawables(R.drawable.zhuce_huadong_moren2x, R.drawable.dragbar_normal);
                break;
            case 1:
                setDragDrawables(R.drawable.zhuce_huadong_huadong2x, R.drawable.dragbar_sliding);
                break;
            case 2:
                setDragDrawables(R.drawable.zhuce_huadong_dui2x, R.drawable.dragbar_success);
                dragBar.setEnabled(false);
                break;
            case 3:
                setDragDrawables(R.drawable.zhuce_huadong_cuo2x, R.drawable.dragbar_fail);
                dragBar.setEnabled(false);
                break;
        }
    }

    /**
     * The thumb id comes first and the track background second, matching the order in every
     * updateDragState call.
     */
    private void setDragDrawables(int thumbId, int dragBgId) {
        dragBar.setProgressDrawable(ContextCompat.getDrawable(this, dragBgId));
        dragBar.setThumb(ContextCompat.getDrawable(this, thumbId));
    }

    class CaptchaHandler extends Handler {
        CaptchaActivity activity;

        private final WeakReference<CaptchaActivity> activityRef;

        private CaptchaHandler(CaptchaActivity activity) {
            activityRef = new WeakReference<>(activity);
            this.activity = activityRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages are ignored when no activity is held.
            if (null == activity)
                return;
            switch (msg.what) {
                case 0:
                    //验证
                    Intent i = new Intent(CaptchaActivity.this, PageLogin.class);

                    activity.startActivity(i);
                    CaptchaActivity.this.finish();

                    break;
                case 1:
                    activity.captchaView.resetCaptcha();
                    // A reset returns the bar to state 0, shows the drag hint again, then loads a
                    // new random image and posts a refresh, as initViews does.
                    updateDragState(0);
                    dragHint.setVisibility(View.VISIBLE);

                    captchaView.setImageDrawable(ContextCompat.getDrawable(activity, pickRandomImage()));
                    captchaView.post(new RefreshCaptchaRunnable(this));
                    break;
            }

        }
    }
}
