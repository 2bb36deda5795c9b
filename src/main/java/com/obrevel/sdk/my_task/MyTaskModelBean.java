package com.obrevel.sdk.my_task;

import androidx.annotation.Keep;

import com.obrevel.sdk.home_page.TaskBean;

import java.util.ArrayList;

/** Answer of /app/channel/myTask: the user's answer and CPL tasks and recommended ones. */
@Keep
public class MyTaskModelBean {
    public ArrayList<TaskBean> task_list;
    public ArrayList<TaskBean> cpl_list;
    public ArrayList<TaskBean> recommend_list;

    public boolean haveAnswerTask() {
        return task_list != null && !task_list.isEmpty();
    }

    public boolean haveCplTask() {
        return cpl_list != null && !cpl_list.isEmpty();
    }

    public boolean haveRecommendTask() {
        return recommend_list != null && !recommend_list.isEmpty();
    }
}
