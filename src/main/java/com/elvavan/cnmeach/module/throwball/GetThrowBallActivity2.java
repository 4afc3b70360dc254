package com.elvavan.cnmeach.module.throwball;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.PlainScreenActivity;

/**
 * The screen of a ball picked on the map (extras "ball", "latitude", "longitude"). kickX and kickY
 * are where the last ball kicked away from it went.
 */
public class GetThrowBallActivity2 extends PlainScreenActivity {
    public static double kickX;
    public static double kickY;

    @Override
    protected int titleRes() {
        return R.string.throwball_title_text;
    }
}
