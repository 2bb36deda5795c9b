/*
 * Handles clicks inside a ChapterPurchaseView by comparing the clicked view with that view's own
 * children. Five of them map to count codes 0 to 4 through setCount. The confirm button resolves a
 * chapter id and VIP flag, then forwards them to the view's PayTabListener. It also refreshes the
 * account title and reports the click.
 */
package novel.pay.preview;

import android.text.TextUtils;
import android.view.View;

import app.novel.reader2.ViewUtils;

public class PayPreviewClickListener implements View.OnClickListener {

	public final ChapterPurchaseView view;

	public PayPreviewClickListener(ChapterPurchaseView view) {
		this.view = view;
	}

	@Override
	public void onClick(View view) {
		// Compared by identity; the parameter shadows the field, so this.view is the purchase
		// view.
		if (view == ChapterPurchaseView.getProgressView(this.view)) {
			ChapterPurchaseView.setCount(this.view, 0);
		} else if (view == ChapterPurchaseView.getPlusView(this.view)) {
			ChapterPurchaseView.setCount(this.view, 1);
		} else if (view == ChapterPurchaseView.getAccountInputField(this.view)) {
			ChapterPurchaseView.setCount(this.view, 2);
		} else if (view == ChapterPurchaseView.getCoinLayout(this.view)) {
			ChapterPurchaseView.setCount(this.view, 3);
		} else if (view == ChapterPurchaseView.getCloseIcon(this.view)) {
			ChapterPurchaseView.setCount(this.view, 4);
		} else if (view == ChapterPurchaseView.getConfirmButton(this.view)) {
			boolean isVip = false;
			int cid = -1;
			// A callback wins over the selected index; with chapterInfo 12 and flag 1 it calls
			// onItemChanged(12).
			if (ChapterPurchaseView.getPurchaseCallback(this.view) != null) {
				cid = ChapterPurchaseView.getPurchaseCallback(this.view).chapterInfo;
				isVip = ChapterPurchaseView.getPurchaseCallback(this.view).flag == 1 ? true : false;
			} else if (ChapterPurchaseView.getSelectedIndex(this.view) > 0) {
				if (ChapterPurchaseView.getCell2SelfRightText(this.view) != null) {
					if (ChapterPurchaseView.getCell2SelfRightText(this.view).isSelected()) {
						isVip = true;
					}
				}
				cid = ChapterPurchaseView.getSelectedIndex(this.view);
			}
			ViewUtils.hideKeyboard(ChapterPurchaseView.getDiscountView(this.view));
			// cid stays -1 when neither source supplies one, so no listener is called, yet the
			// title refresh and report still run.
			if (cid > 0) {
				// The listener is used without a null check, so it must exist whenever cid is
				// positive.
				PayTabListener listener = ChapterPurchaseView.getChapterInfo(this.view);
				if (isVip) {
					listener.onItemChanged(cid);
				} else {
					listener.onPageChanged(cid);
				}
			}

			ChapterPurchaseView.refreshAccountTitle(this.view);

			// Stays empty when the button shows neither label.
			String flag = "";
			if (TextUtils.equals(ChapterPurchaseView.getConfirmButton(this.view).getText(), "购买所选章节")) {
				flag = "buy_chapters";
			} else if (TextUtils.equals(ChapterPurchaseView.getConfirmButton(this.view).getText(), "充值并购买")) {
				flag = "charge_buy";
			}
			NovelEventReporter.reportMultiPurchaseDetail("click", flag);
		}
	}
}
