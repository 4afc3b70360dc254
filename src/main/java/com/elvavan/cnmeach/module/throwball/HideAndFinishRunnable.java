package com.elvavan.cnmeach.module.throwball;

class HideAndFinishRunnable implements Runnable {
    final ThrowBallHandler owner;

    HideAndFinishRunnable(ThrowBallHandler throwBallHandler) {
        this.owner = throwBallHandler;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Runs 800 ms after message 103 and ends in preview, as 107 does.
        this.owner.activity.pickAnimImage.setVisibility(8);
        this.owner.activity.switchToPreview();
    }
}
