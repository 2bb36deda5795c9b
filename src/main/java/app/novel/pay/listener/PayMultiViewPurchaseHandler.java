/*
 * Turns the purchase panel's page, item, cancel, confirm and tab events for a multi-chapter view
 * into ChapterBuyManager calls or a bean purchase task. The chapter id comes from the "cid" field
 * of the click record's extraJson, with statParams.chapterId as the fallback when that is empty.
 * Page and tab changes reset the view's filter to "all" first. onConfirm runs BeanProductTask
 * asynchronously and passes its result to a ChargeCallback.
 */
package app.novel.pay.listener;


import app.novel.sync.BeanProductTask;
import android.text.TextUtils;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

import app.novel.sync.AdTaskHolder;
import app.novel.util.NovelUtils;
import novel.pay.preview.ChapterBuyManager;
import novel.pay.preview.PayTabListener;
import app.reader.data2.ClickRecord;

/**
 * 多章购买的 PayTabListener 实现
 *
 * 章节 ID 优先取自 extraJson 的 "cid"，为空时取 statParams.chapterId
 */
public class PayMultiViewPurchaseHandler implements PayTabListener {

    // 多章购买视图的引用
    public final PayMultiView multiView;

    /**
     * 构造函数
     *
     * @param view_param 多章购买视图
     */
    public PayMultiViewPurchaseHandler(PayMultiView view_param) {
        this.multiView = view_param;
    }

    @Override
    public void onPageChanged(int position) {
        // This runs before the record check, so the filter becomes "all" even when the view has no
        // click record.
        PayMultiView.setFilter(this.multiView, "all");

        if (PayMultiView.getClickRecord(this.multiView) != null) {
            String cid = NovelUtils.getJsonField(PayMultiView.getClickRecord(this.multiView).extraJson, "cid");
            if (TextUtils.isEmpty(cid) && PayMultiView.getClickRecord(this.multiView).statParams != null) {
                cid = PayMultiView.getClickRecord(this.multiView).statParams.chapterId;
            }

            // 记录购买参数并切换模式
            ChapterBuyManager.getInstance().mode = 1;
            // The manager is a shared singleton. Mode 1, the click record, the buy type "chapter",
            // the load time and the position are all set on it before startPurchase runs.
            ChapterBuyManager manager = ChapterBuyManager.getInstance();
            ClickRecord record = PayMultiView.getClickRecord(this.multiView);
            long loadTime = PayMultiView.getLastLoadTime(this.multiView);
            manager.chapter = record;
            manager.buyType = "chapter";
            manager.lastLoadTime = loadTime;
            manager.position = position;
            PayMultiView.startPurchase(this.multiView, false, "multi_purchase");
        }
    }

    @Override
    public void onItemChanged(int position) {
        if (PayMultiView.getClickRecord(this.multiView) != null) {
            // TextUtils.isEmpty treats null and "" alike, so either result falls back to
            // statParams.chapterId. If statParams is also null, cid stays empty. A click record is
            // required; without one, no preview is fetched.
            String cid = NovelUtils.getJsonField(PayMultiView.getClickRecord(this.multiView).extraJson, "cid");
            if (TextUtils.isEmpty(cid) && PayMultiView.getClickRecord(this.multiView).statParams != null) {
                cid = PayMultiView.getClickRecord(this.multiView).statParams.chapterId;
            }
            // 重新拉取数据
            ChapterBuyManager.getInstance().fetchBuyPreview(multiView.getContext(), PayMultiView.getLastLoadTime(this.multiView), cid, 0, position, new ChapterInfoCallback(this));
        }
    }

    @Override
    public void onCancel() {
        // The click record is dereferenced here without a null check, so this path requires a
        // record to be present.
        String cid = NovelUtils.getJsonField(PayMultiView.getClickRecord(this.multiView).extraJson, "cid");
        if (TextUtils.isEmpty(cid) && PayMultiView.getClickRecord(this.multiView).statParams != null) {
            cid = PayMultiView.getClickRecord(this.multiView).statParams.chapterId;
        }
        // The reloaded pay info is delivered to a PayInfoCallback built around this handler.
        ChapterBuyManager.getInstance().loadPayInfo(multiView.getContext(), PayMultiView.getLastLoadTime(this.multiView), cid, 0, new PayInfoCallback(this));
    }

    @Override
    public void onConfirm() {
        // defaultCount from the cell state is used unless getPayCount is positive. For example,
        // defaultCount 10 with getPayCount 0 gives 10, while getPayCount 3 gives 3.
        int chargeCount = PayMultiView.getCellState(this.multiView).defaultCount;
        int count = multiView.getPayCount();
        if (count > 0) {
            chargeCount = count;
        }
        // 异步执行购买任务
        app.novel.sync.BeanProductTask productBean = new app.novel.sync.BeanProductTask(chargeCount);
        // The callback is attached before executeAsync starts the task, and it is given the same
        // chargeCount.
        productBean.listener = new ChargeCallback(this, chargeCount);
        productBean.executeAsync();
    }

    @Override
    public void onTabSelected(int position) {
        // As in onPageChanged, the filter is reset even when there is no click record.
        PayMultiView.setFilter(this.multiView, "all");
        if (PayMultiView.getClickRecord(this.multiView) != null) {
            String cid = NovelUtils.getJsonField(PayMultiView.getClickRecord(multiView).extraJson, "cid");
            if (TextUtils.isEmpty(cid) && PayMultiView.getClickRecord(multiView).statParams != null) {
                cid = PayMultiView.getClickRecord(multiView).statParams.chapterId;
            }
            // Besides the derived cid, buyChapter also receives the whole click record and the
            // selected tab position.
            ChapterBuyManager.getInstance().buyChapter(multiView.getContext(), PayMultiView.getLastLoadTime(multiView), cid, PayMultiView.getClickRecord(multiView), position, 0);
        }
    }
}
