/*
 * Dismiss callback for a toast's go-to-bookshelf action. It closes every toast, then starts the
 * stop-TTS guide activity when TTS is active, or else opens the bookshelf tab of the novel home.
 * Unlike ActionLog, it logs no click and does not finish the reader.
 */
package app.novel.ad.view.tracking.event;

import android.content.Intent;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import bridge.impl.NovelSdk;
import bridge.impl.AppContextHolder;
import app.novel.reader.UbcTtsFlow;
import app.toast.ui.HighlightToast;
import app.toast.ui.ToastDismissCallback;
import app.toast.ui.ToastHelper;
import app.toast.ui.ToastUtils;

/**
 * Toast callback that opens the bookshelf, or a guide dialog while TTS is active.
 */
public final class FileUtils2 implements ToastDismissCallback {

    public final ToastHelper toastHelper;
    public final boolean closeOnDismiss;

    public FileUtils2(ToastHelper toastHelper, boolean closeOnDismiss) {
        this.toastHelper = toastHelper;
        this.closeOnDismiss = closeOnDismiss;
    }

    @Override
    public void dismiss() {
        ToastUtils.dismissAll();
        HighlightToast.hideToast();

        if (UbcTtsFlow.ttsActive){
            // The guide is built and started from the current activity with the new-task flag, so
            // getCurrentActivity has to return a non-null activity here.
            Intent intent = new Intent(AppContextHolder.getCurrentActivity(), NovelFloatGuideActivity.class);
            intent.putExtra("guide_type", "stop_tts_for_goto_book_shelf_dlg");
            // 创建全屏的dlg,将是否全屏的标记通过intent参数传入dlg
            intent.putExtra("is_fullscreen", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContextHolder.getCurrentActivity().startActivity(intent);
        } else {
            // jump to bookself
            NovelHomeActivity.launch(NovelSdk.getContext(), "reader", NovelHomeActivity.HomeTab.BOOKSHELF);
        }
    }


}
