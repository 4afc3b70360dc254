/*
 * Runs short, self-ending view animations on Android activities. One shared Timer, a single
 * background thread, schedules each end step, which then moves to the UI thread to stop the
 * animation, hide the view and clear a static busy flag that callers can check.
 */
package com.dalvebex.game.manager;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

public class SimpleAnimatorManager {
    /**
     * Shared by both timed animations, so their end tasks run one after another on the same
     * background thread.
     */
    private static Timer mTimer = new Timer();
    public static ImageView roseIv;
    public static boolean isAnimatingRose;
    public static long TIME_ROSE = 3000;
    public static boolean isAnimatingEgg;
    public static long TIME_EGG = 3000;
    public static ImageView eggIv;

    public static void startTranslateAnimation(View view, float point) {

        // Starts from the current translationX, so a view at 0 moved to 200 slides 200 pixels
        // right over one second.
        ObjectAnimator am = ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), point);
        am.setDuration(1000);
        am.start();
    }

    public static void startBackGroudAnim(final Activity ctx, final ImageView view, long time) {

        view.setVisibility(View.VISIBLE);
        // The view's background must already be an AnimationDrawable, or this cast throws.
        final AnimationDrawable rocketAnimation = (AnimationDrawable) view.getBackground();
        rocketAnimation.start();
        isAnimatingEgg = true;
        // After the given delay in milliseconds the frame animation is stopped, so it plays for
        // that long, whatever its own frame timing.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // View changes must happen on the UI thread, and the timer task runs on the
                // Timer's thread.
                ctx.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rocketAnimation.stop();
                        view.setVisibility(View.GONE);
                        isAnimatingEgg = false;
                    }
                });

            }
        }, time);

    }

    public static void startXmlAnim(final Activity ctx, final ImageView view, int animRes, long time) {
        view.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(ctx, animRes);
        // Attaching the animation before start lets the view pick it up on its next draw.
        view.setAnimation(anim);
        isAnimatingRose = true;
        anim.start();
        // Hides the view after the given time even if the loaded animation lasts longer or
        // shorter.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                ctx.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.clearAnimation();
                        view.setVisibility(View.GONE);
                        isAnimatingRose = false;
                    }
                });

            }
        }, time);

    }
}
