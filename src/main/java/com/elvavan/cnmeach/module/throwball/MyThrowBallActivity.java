package com.elvavan.cnmeach.module.throwball;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.PlainScreenActivity;

/**
 * The balls I threw, with the link to share them (extra "shareUrl").
 */
public class MyThrowBallActivity extends PlainScreenActivity {
    @Override
    protected int titleRes() {
        return R.string.my_throw_balls;
    }
}
