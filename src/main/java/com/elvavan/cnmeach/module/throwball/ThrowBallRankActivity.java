package com.elvavan.cnmeach.module.throwball;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.PlainScreenActivity;

/**
 * The ranking of the throw-ball game.
 */
public class ThrowBallRankActivity extends PlainScreenActivity {
    @Override
    protected int titleRes() {
        return R.string.throwball_rank;
    }
}
