/*
 * Runnable for a failed single-chapter purchase. It shows the buy-failed string as a toast, hides
 * the view's loading indicator if one exists, and calls ReaderManager.findChapterIndex with 0 and
 * the purchase info's eventName. getPurchaseInfo must be non-null, because eventName is read
 * without a check.
 */
package app.novel.pay.listener;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;
import com.example.novelaarmerge.R;

import app.reader.data2.ReaderManager;
import app.common.toast.ToastUtils;

/**
 * 购买失败提示任务
 *
 * 显示"购买失败"Toast，隐藏加载视图，并通知 ReaderManager
 */
public class PaySingleViewBuyFailedTask implements java.lang.Runnable {

    // 单章购买卡片视图的引用
    public final PaySingleView singleView;

    /**
     * 构造函数
     *
     * @param view_param 单章购买卡片视图
     */
    public PaySingleViewBuyFailedTask(PaySingleView view_param) {
        this.singleView = view_param;
    }

    /**
     * 执行购买失败处理任务
     * 显示Toast、隐藏加载视图、通知阅读器
     */
    @Override
    public void run() {
        // The toast text is resolved from resources through the view's context.
        ToastUtils.showToastMessage(this.singleView.getContext().getResources().getString(R.string.novel_pay_preview_buy_failed));
        // 步骤1：隐藏加载指示器
        if (PaySingleView.getLoadingView(this.singleView) != null) {
            PaySingleView.getLoadingView(this.singleView).setVisibility(View.GONE);
        }
        // 步骤2：通知阅读器
        ReaderManager.getInstance(this.singleView.getContext()).findChapterIndex(0, PaySingleView.getPurchaseInfo(this.singleView).eventName);
    }


}
