package com.obrevel.sdk.cpl_task;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/** A ranking tier of a CPL task with its ranked accounts. */
@Keep
public class ScreenshotTaskCplRankBean implements Serializable {
    public String title;
    public String title2;
    public List<RankItem> rankItems;

    @Keep
    public static class RankItem implements Serializable {
        public String account;
        public String reward;
        public String achieve_time;
        public boolean is_me;
    }
}
