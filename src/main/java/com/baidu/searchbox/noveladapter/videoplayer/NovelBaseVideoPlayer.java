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
    public Context context;

    public NovelBaseVideoPlayer(Context context) {
        this.context = context;
    }
    public Activity activity;
    public AsyncTasks asyncTasks;

    public NovelBaseVideoPlayer(Activity activity, AsyncTasks asyncTasks, Object currentPosition) {
        this.activity = activity;
        this.asyncTasks = asyncTasks;
        this.currentPosition = currentPosition;
    }
}
