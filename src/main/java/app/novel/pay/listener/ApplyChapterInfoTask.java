/*
 * Runnable that gives fetched chapter purchase info to the single-chapter purchase dialog and
 * refreshes that dialog for the callback's position. The dialog is found through
 * callback.outer.clickListener. The task does nothing when chapterInfo is null or no dialog is
 * found.
 */
package app.novel.pay.listener;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;

import app.novel.model.ProductBean2;
import novel.pay.preview.ChapterPurchaseView;

/**
 * 章节信息应用任务
 *
 * 将拉取到的章节购买信息绑定到单章购买弹窗并刷新
 */
public class ApplyChapterInfoTask implements java.lang.Runnable {

    // 回调实例，持有外部引用和购买档位
    public final BuyChapterCallback callback;

    // 拉取到的章节购买信息
    public final ProductBean2 chapterInfo;

    /**
     * 构造函数
     *
     * @param callback    回调入口
     * @param chapterInfo 章节购买信息
     */
    public ApplyChapterInfoTask(BuyChapterCallback callback, ProductBean2 chapterInfo) {
        this.callback = callback;
        this.chapterInfo = chapterInfo;
    }

    @Override
    public void run() {
        // 条件：购买信息不为空 AND 购买弹窗实例存在
        if (chapterInfo != null && PaySingleView.getPayDialog(callback.outer.clickListener) != null) {
            // 将购买信息绑定到弹窗，并通过 bindPreviewData 刷新购买档位 UI
            ChapterPurchaseView purchaseView = PaySingleView.getPayDialog(callback.outer.clickListener);
            ProductBean2 productBean = chapterInfo;
            int position = callback.position;
            // buyInfo is assigned first, so the dialog already holds the fetched info when
            // bindPreviewData redraws it for this position.
            purchaseView.buyInfo = productBean;
            purchaseView.bindPreviewData(position);
        }
    }

}
