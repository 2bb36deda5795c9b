/*
 * Finishes a purchase in the single pay view by first hiding the loading view. When the current
 * pay popup exists and is checked, it dismisses the popup, resumes voice playback, saves the
 * auto-buy status and schedules a follow-up task one second later. Only on that path does the
 * reader get a findChapterIndex call. The brightness and the refresh setting are reset on every
 * run.
 */
package app.novel.pay.listener;

import android.view.View;
import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;

import bridge.impl.NovelSdk;
import app.common.thread.DelayedAction;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import app.novel.ads.AdPrefs;
import app.novel.db.BookDataStore;
import app.novel.reader.NovelPrefs;
import app.novel.util.NovelUtils;
import app.reader.data2.ReaderManager;
import app.toast.ui.ToastHelper;
import app.tts.dialog.TtsMenuActions;

public class PurchaseSuccessTask implements Runnable {
    public final PaySingleView view;

    @Override
    public void run() {
        if (PaySingleView.getLoadingView(this.view) != null) {
            // GONE, so the loading view takes no space.
            PaySingleView.getLoadingView(this.view).setVisibility(View.GONE);
        }
        long book_id = PaySingleView.getBookId(this.view);
        boolean needRefreshReader = false;
        // PayPopup.current is a shared static, so this acts on whichever popup is current when the
        // task runs, or on none.
        TtsMenuActions dialog = PayPopup.current;
        if (dialog != null && dialog.isChecked()) {
            dialog.dismiss();
            ToastHelper.makeText(NovelSdk.getAppContext(), "购买完成，继续听书").show();
            VoicePlayManager.getInstance().startFromCurrentPage();
            // Only a positive book id gets its status updated, set to "1" or "0" from the auto-buy
            // preference.
            if (book_id > 0) {
                String auto_status = NovelPrefs.isNovelAutoBuyEnabled() ? "1" : "0";
                BookDataStore.getInstance().updateStatus(book_id, auto_status);
            }
            NovelUtils.addAccountGuide(NovelSdk.getAppContext(), String.valueOf(book_id));
            DelayedAction.postDelayed(new PurchaseFollowUpTask(this.view), 1000L);
            needRefreshReader = true;
        }
        if (needRefreshReader) {
            ReaderManager.getInstance(this.view.getContext()).findChapterIndex(3, PaySingleView.getPurchaseInfo(this.view).eventName);
        }
        ReaderManager.getInstance(this.view.getContext()).setBrightness(-1);
        ReaderManager.getInstance(this.view.getContext()).putSetting("buy_success_to_refresh_reader", "");
    }

    public PurchaseSuccessTask(PaySingleView view) {
        this.view = view;
    }


}
