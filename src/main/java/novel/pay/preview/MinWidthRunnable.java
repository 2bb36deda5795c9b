/*
 * Sets the cell root's minimum width to the VIP text's width as read when the runnable runs.
 */
package novel.pay.preview;

public class MinWidthRunnable implements Runnable {

	public final ChapterPurchaseView view;

	public MinWidthRunnable(ChapterPurchaseView view) {
		this.view = view;
	}

	@Override
	public void run() {
		ChapterPurchaseView.getCellRootView(view).setMinimumWidth(ChapterPurchaseView.getVipText(view).getWidth());
	}
}
