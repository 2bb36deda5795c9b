/*
 * On a click, asks the container's controller to purchase the container's product at its price,
 * then dismisses the container view.
 */
package app.novel.pay.listener;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayContainerView;

/**
 * 点击后提交购买并关闭视图
 */
public class PayContainerClickListener implements View.OnClickListener {
    public final PayContainerView container;

    public PayContainerClickListener(PayContainerView container) {
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        // The product id and price are read from the container at click time.
        PayContainerView.getController(container)
                .purchase(PayContainerView.getProductId(container), PayContainerView.getPrice(container));
        PayContainerView.dismissView(container);
    }
}
