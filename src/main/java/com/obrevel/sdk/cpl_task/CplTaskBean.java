/*
 * Holds one task entry as plain public fields, answers view-type, optional-reward and
 * feedback-state questions from those fields, and converts itself into a TaskBean with a smaller
 * set of fields.
 */
package com.obrevel.sdk.cpl_task;

import app.task.AppUtils2;

import androidx.annotation.Keep;

import com.obrevel.sdk.home_page.TaskBean;

import java.io.Serializable;

@Keep
public class CplTaskBean implements Serializable {
    public String task_id;
    public String name;
    public String app_logo;
    public String high_back_info;
    public String reward;
    public String period;
    public String reward_top_up;
    public String top_up_title;
    public String reward_play;
    public String play_title;
    public String reward_received;
    public String remain_time;
    public boolean easy;
    public boolean brand_new;
    public int type;
    public int position;
    //类别
    public String category;
    //反馈状态:1待提交 2已回复
    public int feedback_state;

    public static final int TYPE_CATEGORY = 1;
    public static final int TYPE_GOING = 2;

    /**
     * Only a type of TYPE_CATEGORY (1) yields view type 1; every other type, TYPE_GOING (2)
     * included, falls through to view type 0.
     */
    public int getItemViewType() {
        int viewType = 0;
        if (isCategoryType()) {
            viewType = TYPE_CATEGORY;
        }
        return viewType;
    }

    public boolean isCategoryType() {
        return TYPE_CATEGORY == type;
    }

    public boolean isGoingState() {
        return TYPE_GOING == type;
    }

    /**
     * The have* checks count a section as present only when AppUtils2.isEmpty returns false for
     * its string.
     */
    public boolean haveHighBack() {
        return !AppUtils2.isEmpty(high_back_info);
    }

    public boolean haveTopUpTask() {
        return !AppUtils2.isEmpty(reward_top_up);
    }

    public boolean havePlayTask() {
        return !AppUtils2.isEmpty(reward_play);
    }

    //待提交
    public boolean isPendingStateFeedback(){
        return 1 == feedback_state;
    }
    //已回复
    public boolean isRepliedStateFeedback(){
        return 2 == feedback_state;
    }

    /**
     * Copies only the id, name, logo, period (as subtitle), reward and easy flag, and fixes
     * task_type at 2; type, category, feedback_state and the top-up and play fields are not
     * carried over.
     */
    public TaskBean transform() {
        TaskBean taskBean = new TaskBean();
        taskBean.task_id = task_id;
        taskBean.task_type = 2;
        taskBean.app_name = name;
        taskBean.app_logo = app_logo;
        taskBean.subtitle = period;
        taskBean.reward = reward;
        taskBean.easy = easy;
        return taskBean;
    }
}
