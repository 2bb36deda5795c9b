/*
 * Runnable that gives fetched chapter info to the purchase dialog of the multi-chapter view and
 * refreshes it at callback.position. The dialog is found through callback.outer.multiView. A
 * ChargeCallback of this kind is created in PayMultiViewPurchaseHandler.onConfirm. Nothing happens
 * when the info is null or the view has no dialog.
 */
package app.novel.pay.listener;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

import app.novel.model.ProductBean2;
import novel.pay.preview.ChapterPurchaseView;

/**
 * 多章购买的章节信息应用任务
 *
 * 与 ApplyChapterInfoTask 结构一致，将拉取到的 chapterInfo 绑定到多章购买弹窗
 */
public class PayMultiViewBindTask implements java.lang.Runnable {

    // 回调实例，持有外部引用和购买档位
    public final ChargeCallback callback;

    // 拉取到的章节信息
    public final ProductBean2 chapterInfo;

    /**
     * 构造函数
     *
     * @param callback    回调实例
     * @param chapterInfo 拉取到的章节信息
     */
    public PayMultiViewBindTask(ChargeCallback callback, ProductBean2 chapterInfo) {
        this.callback = callback;
        this.chapterInfo = chapterInfo;
    }

    /**
     * 执行任务：绑定章节信息到支付对话框
     */
    @Override
    public void run() {
        // 第一步：空值检查
        if (chapterInfo != null && PayMultiView.getPayDialog(callback.outer.multiView) != null) {
            // 第二步：获取 ChapterPurchaseView 实例
            ChapterPurchaseView purchaseView = PayMultiView.getPayDialog(callback.outer.multiView);

            // 第三步：绑定数据并刷新 UI
            ProductBean2 productBean = chapterInfo;
            int position = callback.position;
            // The info is stored on the dialog before bindPreviewData, so the refresh runs with
            // the new buyInfo already in place.
            purchaseView.buyInfo = productBean;
            purchaseView.bindPreviewData(position);
        }
    }

}
