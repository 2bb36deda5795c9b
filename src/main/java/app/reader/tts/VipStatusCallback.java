/*
 * Applies a book's free-end-time result to the shared TtsFlowController. If a VIP notice is
 * pending while a trial dialog shows, it compares the new purchase state with the stored one and
 * shows a toast for a new VIP or a higher kind. Any non-null entry then updates the controller,
 * triggers an ad preload for VIPs and posts NotifyTtsReadyTask.
 */
package app.reader.tts;

import android.content.Context;

import app.ads.NovelAdRepository;
import app.novel.bookfree.FreeEndTimeCallback;
import app.novel.bookfree.PurchaseState;
import app.novel.bookfree.ShelfBookInfo;
import app.novel.reader.TtsFlowController;
import app.novel.reader.TtsTaskHolder;
import app.toast.ui.ToastHelper;
import novel.tts.state.TtsPlaybackState;
import bridge.impl.NovelSdk;
import runtime.common.base.thread.pool.main.EventDispatcher;

public class VipStatusCallback implements FreeEndTimeCallback {
    public final TtsMenuPresenter presenter;

    public VipStatusCallback(TtsMenuPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFreeEndTimeResult(ShelfBookInfo entry) {
        if (entry == null) {
            return;
        }
        // Both flags clear only when coverInfo is present, so a null cover leaves the notice for a
        // later result.
        if (TtsPlaybackState.pendingVipNotice && TtsPlaybackState.isShowingTrialDialog) {
            PurchaseState info = entry.coverInfo;
            if (info != null) {
                TtsPlaybackState.pendingVipNotice = false;
                TtsPlaybackState.isShowingTrialDialog = false;
                // Read before the controller's listener is overwritten below.
                PurchaseState previous = TtsTaskHolder.flowController.listener;
                if (previous != null) {
                    if (!previous.isVip && info.isVip) {
                        ToastHelper.makeText(NovelSdk.getContext(), "您已开通VIP，畅享听书")
                                .show();
                    } else if (previous.isVip && info.isVip && info.kind > previous.kind) {
                        ToastHelper.makeText(NovelSdk.getContext(), "VIP续费成功，畅享听书")
                                .show();
                    }
                }
            }
        }
        TtsFlowController controller = TtsTaskHolder.flowController;
        controller.setCurrentTask(entry.noAdAuth);
        controller.listener = entry.coverInfo;
        if (entry.coverInfo != null && entry.coverInfo.isVip) {
            NovelAdRepository.instance.preload(false, 0, 1);
        }
        EventDispatcher.post(new NotifyTtsReadyTask(this));
    }
}
