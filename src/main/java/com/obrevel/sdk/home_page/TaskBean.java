package com.obrevel.sdk.home_page;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * A task row of the home and my-task lists.
 * task_type: 1 question, 2 cpl, 3 screenshot. state (my tasks): 1 ongoing, 2 checking,
 * 3 success, 4 failed, 5 daily sign, 7 to upload again.
 */
@Keep
public class TaskBean implements Serializable {
    public static final int TYPE_QUESTION = 1;
    public static final int TYPE_CPL = 2;
    public static final int TYPE_SCREENSHOT = 3;

    public String task_id;
    public int task_type;
    public String app_name;
    public String app_logo;
    public String apkname;
    public String subtitle;
    public String reward;
    public String rewardGained;
    public boolean easy;
    /** 1 when the app was installed through this platform. */
    public int mine;
    public int state;
    /** Seconds left for an ongoing or re-upload task. */
    public int remainTime;
    public String checkTime;
    public String failReason;
    public String date;

    public boolean isQuestionTask() {
        return task_type == TYPE_QUESTION;
    }

    public boolean isCplTask() {
        return task_type == TYPE_CPL;
    }

    public boolean isScreenshotTask() {
        return task_type == TYPE_SCREENSHOT;
    }

    public boolean isOngoingState() {
        return state == 1;
    }

    public boolean isCheckingState() {
        return state == 2;
    }

    public boolean isSuccessState() {
        return state == 3;
    }

    public boolean isFailState() {
        return state == 4;
    }

    public boolean isSignState() {
        return state == 5;
    }

    public boolean isReUploadState() {
        return state == 7;
    }
}
