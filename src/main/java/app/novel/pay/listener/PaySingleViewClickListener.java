/*
 * Click listener for a single-chapter purchase card. It opens the discount dialog on the wrapped
 * PaySingleView and then reports a paid-novel click event.
 */
package app.novel.pay.listener;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;

import ad.reward.MultiRoleManager;

/**
 * SingleView 卡片点击监听器
 *
 * 用户点击单章购买卡片时打开优惠弹窗，并上报点击打点
 */
public class PaySingleViewClickListener implements android.view.View.OnClickListener {

    // 单章购买卡片视图的引用
    public final PaySingleView singleView;

    /**
     * 构造函数
     *
     * @param view_param 单章购买卡片视图
     */
    public PaySingleViewClickListener(PaySingleView view_param) {
        this.singleView = view_param;
    }

    /**
     * Both steps run on every click, and the report follows the dialog request.
     */
    @Override
    public void onClick(android.view.View v) {
        // 打开优惠详情弹窗
        PaySingleView.openDiscountDialog(this.singleView);
        // 上报"付费小说点击"打点
        MultiRoleManager.TtsReporter.getInstance().reportPayNovelClick();
    }

}
