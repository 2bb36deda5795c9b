/*
 * Finishes a successful chapter purchase, reaching all state through PayPreviewManager's static
 * accessors for the held manager. It hides the purchase view, resets reader settings for buy-more
 * modes 0 and 1, and makes the submit view clickable. It then either shows a success toast or
 * submits shelf actions, depending on the stored book's type. Afterwards it hides loading, reports
 * and clears auto-buy state, and passes a status code chosen from the stored auto-buy state to the
 * reader. Last, it dismisses reader dialogs and adds an account guide.
 */
package novel.pay.preview;

import android.text.TextUtils;
import android.view.View;

import app.discovery.novel.listener.NovelLogger;
import app.novel.db.BookDataStore;
import app.ubc.task.RequestWrapper;
import app.novel.model.OnlineBookInfo;
import app.novel.util.NovelUtils;
import app.reader.data2.ReaderManager;
import app.toast.ui.ToastHelper;
import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
import com.example.novelaarmerge.R;

/**
 * 小说购买成功后将购买更新状态通知购买UI，添加书籍到书架
 */
public class BuySuccessRunnable implements Runnable {

	public final PayPreviewManager previewManager;

	public BuySuccessRunnable(PayPreviewManager previewManager) {
		this.previewManager = previewManager;
	}


	@Override
	public void run() {
		NovelLogger.logDebugWithTag("PayPreviewManager", "buySuccessed()");
		// the reading screen's purchase page goes and the chapter is asked for again (now readable)
		app.novel.pay.ReaderPayPage.onBought();
		// The purchase view is optional, so it is hidden and its flag reset only when present.
		if (PayPreviewManager.getPurchaseView(previewManager) != null) {
			PayPreviewManager.getPurchaseView(previewManager).hide();
			PayPreviewManager.getPurchaseView(previewManager).scheduleFlagReset();
		}

		// Any other buy-more mode keeps the reader's brightness and setting untouched.
		if (PayPreviewManager.getBuyMoreMode(previewManager) == 1 || PayPreviewManager.getBuyMoreMode(previewManager) == 0) {
			ReaderManager.getInstance(PayPreviewManager.getContext(previewManager)).setBrightness(-1);
			ReaderManager.getInstance(PayPreviewManager.getContext(previewManager)).putSetting("buy_success_to_refresh_reader", "");
		}
		PayPreviewManager.getSubmitView(previewManager).setClickable(true);
		boolean needAddBook = false;

		OnlineBookInfo bookInfo = new OnlineBookInfo();
		bookInfo.groupId = PayPreviewManager.getGid(previewManager);
		// A gid of zero or below skips the lookup, so needAddBook stays false and the shelf
		// actions get an info holding only that gid.
		if(PayPreviewManager.getGid(previewManager) > 0) {
			OnlineBookInfo stored = BookDataStore.getInstance().getOnlineBookInfo(PayPreviewManager.getGid(previewManager));
			// A book not kept yet stays the placeholder (type 0), which BuyChapterAction puts on the shelf.
			if (stored != null) {
				bookInfo = stored;
			}
			// Only a stored book of type 1 takes the toast branch.
			needAddBook = bookInfo.type == 1;
		}

		if(needAddBook) {
			ToastHelper.makeToast(PayPreviewManager.getContext(previewManager), PayPreviewManager.getContext(previewManager).getResources().getString(R.string.novel_pay_preview_buy_successed)).show();
		} else {
			new RequestWrapper("add_book_to_shelf")
					.submit(true, new BuyChapterAction(this, bookInfo))
					.submit(true, new PayPreviewHolder(this))
					.cancel();
		}
		PayPreviewManager.getLoadingView(previewManager).setVisibility(View.GONE);
		PayPreviewManager.reportAutoBuyState(previewManager);
		PayPreviewManager.clearLastCid(previewManager);
		// 按书籍的自动购买状态通知购买页：开启时为 1，否则为 3
		String cloudAutoBuyStatus = BookDataStore.getInstance().getAutoBuyState(
				PayPreviewManager.getGid(previewManager));
		// A null, empty or other value, such as "0", falls to the second branch; "1" matches in
		// any case.
		if (!TextUtils.isEmpty(cloudAutoBuyStatus)
				&& cloudAutoBuyStatus.equalsIgnoreCase("1")) {
			NovelLogger.logDebugWithTag("PayPreviewManager", "buySuccessed():AUTOBUY_STATUS_ON: notify payPreview success!");
			// Both branches need a current chapter, since its eventName is read without a null
			// check.
			ReaderManager.getInstance(PayPreviewManager.getContext(previewManager)).findChapterIndex(
					1,
					PayPreviewManager.getCurrentChapter(previewManager).eventName);
		} else {
			NovelLogger.logDebugWithTag("PayPreviewManager", "buySuccessed():AUTOBUY_STATUS_OFF: notify payPreview hide!");
			ReaderManager.getInstance(PayPreviewManager.getContext(previewManager)).findChapterIndex(
					3,
					PayPreviewManager.getCurrentChapter(previewManager).eventName);
		}
		ReaderManager.getInstance(PayPreviewManager.getContext(previewManager)).dismissDialogs();

		// Runs on every path, so a gid of 0 still passes "0".
		NovelUtils.addAccountGuide(PayPreviewManager.getContext(previewManager), String.valueOf(PayPreviewManager.getGid(previewManager)));
	}
}
