package novel.pay.preview;

import app.novel.ad.view.tracking.event.DbTask;
import app.novel.model.ProductBean2;
import app.novel.sync.AdTaskHolder;
import app.toast.ui.ToastHelper;
import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

/**
 * 购买信息请求的回调，成功时交给 RefreshPreviewRunnable 刷新购买页，失败时提示网络异常
 */
public class PayPreviewBuyCallback implements AdTaskHolder.ResultListener<ProductBean2> {

	public final PayPreviewManager previewManager;
	public final int position;

	/**
	 * Failure path: the loading view may be null, so it is dismissed only when present, and the
	 * network error toast shows either way.
	 */
	@Override
	public void execute() {
		if (PayPreviewManager.getLoadingView(previewManager) != null) {
			PayPreviewManager.getLoadingView(previewManager).dismiss();
		}
		ToastHelper.makeToast(PayPreviewManager.getContext(previewManager), "网络异常，请稍后再试").show();
	}

	public PayPreviewBuyCallback(PayPreviewManager previewManager, int position) {
		this.previewManager = previewManager;
		this.position = position;
	}

	/**
	 * The view update is posted to the main thread; a null order is passed on, and
	 * RefreshPreviewRunnable checks for it.
	 */
	@Override
	public void onResult(ProductBean2 orderInfo) {
		DbTask.postToMainThread(new RefreshPreviewRunnable(this, orderInfo));
	}
}
