package com.drabevia.sdk.mduisdk.customview;

import android.app.Activity;
import android.text.Html;

import com.drabevia.sdk.mduisdk.dialog.DialogCallback;

/**
 * The question asked when an unfinished outside task is left: how many articles are still to read and
 * what they pay. Cancel leaves the task, confirm stays.
 */
public class AnimatorCallbackAdapter extends BaseDialog {
    private final String pagesLeft;
    private final String price;

    public AnimatorCallbackAdapter(Activity activity, String pagesLeft, String price, String message, final DialogCallback callback) {
        super(activity, new ActionListener() {
            @Override
            public void onConfirm() {
                if (callback != null) {
                    callback.onConfirm();
                }
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        this.pagesLeft = pagesLeft;
        this.price = price;
        setTexts(Html.fromHtml("还差<font color='red'>" + pagesLeft + "</font>篇"), message, "继续阅读", "残忍离开");
    }

    public String getPrice() {
        return price;
    }
}
