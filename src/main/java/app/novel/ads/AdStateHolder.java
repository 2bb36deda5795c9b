/*
 * Holds ad slot state in one shared static instance. The freeze and mark methods move a single
 * AdStatus value, and the class also keeps the current page slot, a page stack and two flags.
 */
package app.novel.ads;

import java.util.Stack;

import app.discovery.novel.listener.NovelPageBase;

public class AdStateHolder {

    public static AdStateHolder INSTANCE = new AdStateHolder();

    public NovelPageBase currentSlot;
    public Stack<NovelPageBase> pages = new Stack<>();
    public AdStatus status = AdStatus.AD_PREPARE;
    public boolean enabled = true;
    public boolean prefetching = false;

    /** 冻结广告位（已移除的除外） */
    public void freeze() {
        // Freezing never overrides removal: AD_REMOVE or AD_VIP_REMOVE stays as it is.
        if (status != AdStatus.AD_VIP_REMOVE && status != AdStatus.AD_REMOVE) {
            this.status = AdStatus.AD_FREEZE;
        }
    }

    /** A shelf menu action changes what the shelf shows: its ad slot holds still until shown again. */
    public void onMenuAction() {
        freeze();
    }

    /** 广告是否有效（可展示） */
    public boolean isAlive() {
        // A frozen slot still counts as alive; both removal states, and any other status, return
        // false.
        return status == AdStatus.AD_PREPARE
            || status == AdStatus.AD_SHOW
            || status == AdStatus.AD_FREEZE;
    }

    public void markRemoved() {
        this.status = AdStatus.AD_REMOVE;
    }

    public void markVipRemoved() {
        this.status = AdStatus.AD_VIP_REMOVE;
    }

    public Stack<NovelPageBase> pageStack;

    public void clearAll() {
    }

    public void clearState() {
    }
}
