package com.hz.wzsdk.core.ui.view;

import android.widget.TextView;

import com.hz.lib.xutil.tip.ToastUtils;

/**
 * The collect word of a detail page (an app, a game, a task): what it reads, and the outcome of a
 * collect or uncollect request.
 */
public final class CollectLabel {

    private CollectLabel() {
    }

    /** Shows the state; returns it. */
    public static boolean show(TextView label, boolean collected) {
        label.setText(collected ? "已收藏" : "收藏");
        return collected;
    }

    /**
     * The request's answer: the new state shown and toasted, or on failure the old one kept.
     *
     * @return whether the item is collected now
     */
    public static boolean onResult(TextView label, boolean wasCollected, boolean collectAsked, boolean success) {
        if (!success) {
            ToastUtils.toast("操作失败，请稍后再试");
            return wasCollected;
        }
        ToastUtils.toast(collectAsked ? "收藏成功" : "已取消收藏");
        return show(label, collectAsked);
    }
}
