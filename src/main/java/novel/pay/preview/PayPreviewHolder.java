/*
 * Pass-through converter that, when invoked, shows the purchase-succeeded, added-to-shelf toast
 * for the manager held by the BuySuccessRunnable. It also records a tracking event and returns its
 * input unchanged.
 */
package novel.pay.preview;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
import com.example.novelaarmerge.R;

import base.lib.common.core.entry.DetailEntry;
import app.novel.ad.view.tracking.event.EventTracker;
import app.ubc.task.ParamsHolder;
import app.ubc.task.ValueConverter;
import app.toast.ui.ToastHelper;

public class PayPreviewHolder extends ValueConverter {

    public final BuySuccessRunnable buySuccessRunnable;

    public PayPreviewHolder(BuySuccessRunnable buySuccessRunnable) {
        this.buySuccessRunnable = buySuccessRunnable;
    }

    @Override
    public ParamsHolder convert(ParamsHolder paramsHolder) {
        // Both the toast's context and its text come from the preview manager of the success
        // runnable, and the duration is set to 3.
        ToastHelper make = ToastHelper.make(PayPreviewManager.getContext(buySuccessRunnable.previewManager), PayPreviewManager.getContext(buySuccessRunnable.previewManager).getResources().getString(R.string.novel_buy_successed_add_to_shelf)).setDuration(3);
        // The dismiss listener is given this holder, so it can reach the success runnable after
        // the toast closes.
        make.dismissListener = new PayPreviewDismissListener(this);
        make.show();
        EventTracker.track(new DetailEntry());
        return paramsHolder;
    }

}
