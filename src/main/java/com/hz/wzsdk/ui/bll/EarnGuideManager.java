/*
 * Gates three onboarding popups (an earn introduction, a "go earn" guide and a sign-in guide)
 * through one lazily created singleton. Each shouldShow method checks that the activity is still
 * alive, then a stored "already shown" flag, then the shared earnGuideEnabled switch and its own
 * in-memory suppression field. The matching mark method writes that flag, so the popup is not
 * offered again. The go-earn guide stays blocked until the intro has been marked shown at least
 * once, unless the intro is suppressed.
 */
package com.hz.wzsdk.ui.bll;

import android.app.Activity;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.wzsdk.core.api.DialogApi;

public class EarnGuideManager {

    public static final String SHOW_MAIN_GO_EARN_POP_KEY = "SHOW_MAIN_GO_EARN_POP";
    public static final String HIDE_MAIN_GO_EARN_POP_KEY = "HIDE_MAIN_GO_EARN_POP";
    public static final String GUIDE_EARN_INTRO_KEY = "GUIDE_EARN_INTRODUCTION";
    public static final String GUIDE_SIGN_TASK_KEY = "GUIDE_SIGN_TASK";
    public static final String GUIDE_GO_EARN_KEY = "GUIDE_GO_EARN";
    public static final String SHOW_GUIDE_EVENT_KEY = "show_guide_event_key";
    public static final long SHOW_DELAY_MS = 3000L;

    public static EarnGuideManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The holder class is initialised only on the first getInstance call, and JVM class
     * initialisation creates the single instance exactly once even under concurrent calls.
     */
    private static class InstanceHolder {
        private static final EarnGuideManager instance = new EarnGuideManager();
    }

    private EarnGuideManager() {
    }

    /** 是否允许显示引导弹窗 */

    private boolean earnGuideEnabled = true;
    public void enableEarnGuide() {
        earnGuideEnabled = true;
    }
    public void disableEarnGuide() {
        earnGuideEnabled = false;
    }

    /** 是否允许显示"去赚钱"引导弹窗 */

    public boolean shouldShowGoEarnGuide(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return false;
        // The permanent intro flag is written by markEarnIntroShown; setting introSuppressed
        // waives this requirement, so a suppressed intro cannot block the go-earn guide forever.
        if (!SPUtils.getBoolean(GUIDE_EARN_INTRO_KEY, false) && !introSuppressed) return false;
        if (SPUtils.getBoolean(GUIDE_GO_EARN_KEY, false)) return false;
        if (!earnGuideEnabled) return false;
        if (!DialogApi.getInstance().isNeedShowGuide()) return false;
        return !suppressed;
    }
    /**
     * These public fields are plain in-memory switches that callers set directly; none of them is
     * persisted.
     */
    public boolean suppressed;
    /** The home intro finished its timed showing this run. */
    public boolean introFinished;
    public void markGoEarnGuided() {
        SPUtils.put(GUIDE_GO_EARN_KEY, Boolean.TRUE);
    }

    /** 是否允许显示"赚钱介绍"弹窗（每天一次） */

    public boolean shouldShowEarnIntro(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return false;
        // Only the per-day store is checked here, so the intro can return on a later day even
        // though the permanent flag is also set.
        if (TodaySpUtils.getBoolean(GUIDE_EARN_INTRO_KEY, false)) return false;
        if (!earnGuideEnabled) return false;
        if (introSuppressed) return false;
        if (!DialogApi.getInstance().isNeedShowGuide()) return false;
        return true;
    }
    public boolean introSuppressed;
    public void markEarnIntroShown() {
        // Both stores are written: the TodaySpUtils entry limits the intro to once a day, and the
        // SPUtils entry unlocks shouldShowGoEarnGuide.
        TodaySpUtils.put(GUIDE_EARN_INTRO_KEY, Boolean.TRUE);
        SPUtils.put(GUIDE_EARN_INTRO_KEY, Boolean.TRUE);
    }

    /** 是否允许显示"签到引导"弹窗 */

    public boolean shouldShowSignGuide(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return false;
        if (SPUtils.getBoolean(GUIDE_SIGN_TASK_KEY, false)) return false;
        if (!earnGuideEnabled) return false;
        return !signSuppressed;
    }
    public boolean signSuppressed;
    public void markSignTaskGuided() {
        SPUtils.put(GUIDE_SIGN_TASK_KEY, Boolean.TRUE);
    }
}
