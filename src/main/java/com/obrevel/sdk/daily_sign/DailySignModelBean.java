package com.obrevel.sdk.daily_sign;

import androidx.annotation.Keep;

import com.obrevel.sdk.home_page.TaskBean;

import java.util.ArrayList;

/**
 * Answer of /app/channel/dailySignIn: the four boxes (copper, silver, gold, diamond) in order and
 * recommended tasks.
 */
@Keep
public class DailySignModelBean {
    public ArrayList<DailySignBoxBean> sign_list;
    public ArrayList<TaskBean> recommend_list;

    public boolean haveRecommendTask() {
        return recommend_list != null && !recommend_list.isEmpty();
    }

    /** The first box not yet gained; null when all are gained. */
    public DailySignBoxBean getCurrentBox() {
        if (sign_list == null) return null;
        for (DailySignBoxBean box : sign_list) {
            if (!box.isGainedState()) return box;
        }
        return null;
    }

    public DailySignBoxBean getLastBox() {
        return sign_list == null || sign_list.isEmpty() ? null : sign_list.get(sign_list.size() - 1);
    }
}
