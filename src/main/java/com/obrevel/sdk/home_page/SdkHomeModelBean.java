package com.obrevel.sdk.home_page;

import androidx.annotation.Keep;

import com.obrevel.sdk.cpl_task.CplTaskBean;
import com.obrevel.sdk.utils.HomeEntryBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Answer of /app/channel/taskList: the home lists and entries. */
@Keep
public class SdkHomeModelBean implements Serializable {
    public String obrevel_id;
    public String customer_service;
    public ArrayList<TaskBean> task_list;
    public List<CplTaskBean> cpl_task_list;
    public ArrayList<TaskBean> ongoing_task_list;
    public ArrayList<TaskBean> recommend_list;
    public HomeEntryBean floatEntry;
    public HomeEntryBean slideEntry;

    public boolean haveAnswerTask() {
        return task_list != null && !task_list.isEmpty();
    }

    public boolean haveCplTask() {
        return cpl_task_list != null && !cpl_task_list.isEmpty();
    }

    /** The category rows of the CPL list, in list order. */
    public List<CplTaskBean> getCategory() {
        List<CplTaskBean> categories = new ArrayList<>();
        if (cpl_task_list != null) {
            for (CplTaskBean bean : cpl_task_list) {
                if (bean.isCategoryType()) categories.add(bean);
            }
        }
        return categories;
    }

    /** Answer tasks and the non-category CPL tasks, as search candidates. */
    public ArrayList<TaskBean> getAllTask() {
        ArrayList<TaskBean> all = new ArrayList<>();
        if (task_list != null) all.addAll(task_list);
        if (cpl_task_list != null) {
            for (CplTaskBean bean : cpl_task_list) {
                if (!bean.isCategoryType()) all.add(bean.transform());
            }
        }
        return all;
    }
}
