/*
 * Click handler for a novel toast. It dismisses all visible toasts, then opens the toast's scheme.
 * When an event id is set, it also reports a click event with the stored page, type, source, value
 * and extras. All fields are fixed at construction, so one instance describes one toast's
 * behavior.
 */
package app.novel.sdk.business.bookshelf.task;

import app.novel.sdk.business.util.helper.DbHelper;
import bridge.impl.NovelSdk;

import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import java.util.Map;

import lib.novel.core.base.widget.toast.ToastClickListener;
import app.toast.ui.HighlightToast;
import app.toast.ui.ToastUtils;
import app.novel.util.NovelUtils;

public final class ToastClickAction implements ToastClickListener {
    public final String scheme;
    public final String toastText;
    public final String eventId;
    public final String eventPage;
    public final String eventType;
    public final String eventSource;
    public final String eventValue;
    public final Map eventExt;

    @Override
    public void onToastClick() {
        ToastUtils.dismissAll();
        HighlightToast.hideToast();
        // An empty scheme returns before the event report, so such clicks log nothing.
        if (TextUtils.isEmpty(scheme)) {
            return;
        }
        // Only non-http(s) schemes reach the toast-text check; an http or https scheme is opened
        // as a URL even for that text.
        if (!scheme.startsWith("http://") && !scheme.startsWith("https://")) {
            // "Added to bookshelf" toast opens the bookshelf tab instead of the scheme
            if (TextUtils.equals(toastText, "\u5df2\u6210\u529f\u52a0\u5165\u4e66\u67b6")) {
                NovelHomeActivity.launch(NovelSdk.getContext(), "reader", NovelHomeActivity.Tab.BOOKSHELF);
            } else {
                NovelUtils.openUrl(NovelSdk.getContext(), scheme);
            }
        } else {
            NovelUtils.openUrl(NovelSdk.getContext(), scheme);
        }
        if (!TextUtils.isEmpty(eventId)) {
            // Reported after navigation, with the fixed action "click".
            DbHelper.reportEvent(eventId, "click", eventPage, eventType, eventSource, eventValue, eventExt);
        }
    }

    public ToastClickAction(String scheme, String toastText, String eventId, String eventPage, String eventType,
            String eventSource, String eventValue, Map eventExt) {
        this.scheme = scheme;
        this.toastText = toastText;
        this.eventId = eventId;
        this.eventPage = eventPage;
        this.eventType = eventType;
        this.eventSource = eventSource;
        this.eventValue = eventValue;
        this.eventExt = eventExt;
    }


}
