package com.baidu.searchbox.noveladapter.videoplayer;


public class NovelBaseVideoPlayer {

    public Object currentPosition;
    public Object duration;
    public int mode;
    public Object playerInfo;
    public boolean muted;

    public Object getCurrentPosition() {
        return currentPosition;
    }

    public Object getDuration() {
        return duration;
    }

    public int getMode() {
        return mode;
    }

    public Object getPlayerInfo() {
        return playerInfo;
    }

    public NovelBaseVideoPlayer setMuted(boolean value) {
        this.muted = value;
        return this;
    }


}
