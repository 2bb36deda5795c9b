package novel.pay.preview;

import android.view.View;

import app.novel.model.ProductBean2;
import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

public class RefreshPreviewRunnable implements Runnable {

	public final PayPreviewBuyCallback callback;
	public final ProductBean2 orderInfo;

	/**
	 * The loading view is hidden every time; the order is shown only when both it and the purchase
	 * view exist, so a null result only hides it.
	 */
	@Override
	public void run() {
		PayPreviewManager.getLoadingView(callback.previewManager).setVisibility(View.GONE);
		if (orderInfo != null && PayPreviewManager.getPurchaseView(callback.previewManager) != null) {
			ChapterPurchaseView purchaseView = PayPreviewManager.getPurchaseView(callback.previewManager);
			purchaseView.orderInfo = orderInfo;
			purchaseView.showOrderInfo(callback.position);
		}
	}

	public RefreshPreviewRunnable(PayPreviewBuyCallback payPreviewBuyListener, ProductBean2 orderInfo) {
		this.callback = payPreviewBuyListener;
		this.orderInfo = orderInfo;
	}
}
