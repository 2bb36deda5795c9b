package com.obrevel.sdk.cpl_task;

import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * A CPL feedback (data not synced) of a task. state: 0 can submit, 1 waiting for a reply,
 * 2 replied, 3 no longer possible.
 */
@Keep
public class CplFeedbackBean {
    public String id;
    public String title;
    public String app_logo;
    public String yellow_hint;
    public String game_account;
    public int reason = -1;
    public String more_info;
    public String feedback;
    public int state;
    public ArrayList<UploadScreenshotBean> screenshot_samples;

    public boolean isNormalStateFeedback() {
        return state == 0;
    }

    public boolean isPendingStateFeedback() {
        return state == 1;
    }

    public boolean isRepliedStateFeedback() {
        return state == 2;
    }

    public boolean isInvalidStateFeedback() {
        return state == 3;
    }

    /** Back to an editable form, e.g. to send a new feedback after a reply. */
    public void changeToNormalState() {
        state = 0;
    }
}
