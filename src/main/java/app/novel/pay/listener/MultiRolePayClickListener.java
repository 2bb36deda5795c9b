/*
 * Click handler for a PayContainerView. It marks the click, then binds the book and chapter ids on
 * the container's pay controller. Next it starts payment with the price, count, source and
 * position read from the same container, and finally reports the multi-purchase page event.
 */
package app.novel.pay.listener;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayContainerView;

import ad.reward.MultiRoleManager;

/**
 * PayContainerView 容器点击监听器
 *
 * 标记点击，通过付费控制器绑定标识并启动付费，然后上报打点
 */
public class MultiRolePayClickListener implements android.view.View.OnClickListener {

    // 付费容器视图的引用
    public final PayContainerView containerView;

    /**
     * 构造函数
     *
     * @param view_param 付费容器视图
     */
    public MultiRolePayClickListener(PayContainerView view_param) {
        this.containerView = view_param;
    }

    /**
     * bindIds runs before startPay, so the controller already holds the ids for the payment it
     * starts. All values come from static accessors that take the container.
     */
    @Override
    public void onClick(android.view.View v) {
        // 第一步：标记本次点击
        PayContainerView.markClicked(this.containerView);
        // 第二步：通过付费控制器绑定内容标识
        PayContainerView.getPayController(this.containerView).bindIds(PayContainerView.getBookId(this.containerView), PayContainerView.getChapterId(this.containerView));
        // 第三步：启动付费，传入价格、数量、来源和位置
        PayContainerView.getPayController(this.containerView).startPay(PayContainerView.getPrice(this.containerView), PayContainerView.getCount(this.containerView), PayContainerView.getSource(this.containerView), PayContainerView.getPosition(this.containerView));
        // 第四步：上报打点
        MultiRoleManager.TtsReporter.getInstance().reportMultiPurchasePage();
    }

}
