/*
 * Serializable bean for one voice clip.
 */
package com.dalvebex.game.entity;

import java.io.Serializable;

/**
 * A voice clip: where it is and how many seconds it lasts.
 */
public class VideoData implements Serializable {
    public VideoData() {
    }

    public VideoData(String videoUrl, String videoTime) {
        this.videoUrl = videoUrl;
        this.videoTime = videoTime;
    }

    private String videoUrl;
    /**
     * The seconds are kept as a String, so callers must parse them before doing any arithmetic.
     */
    private String videoTime;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }
}
