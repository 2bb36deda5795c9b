/*
 * Click listener that passes each click, with the same clicked view, to the item click listener
 * registered on a PayMultiView. When no listener is registered, the click is dropped.
 */
package app.novel.pay.listener;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

/**
 * 点击转发监听器
 *
 * 被点击时，若多章购买视图存在外部注册的点击监听器，则将点击事件转发给它
 */
public class PayMultiViewClickForwarder implements android.view.View.OnClickListener {

    // 多章购买视图的引用
    public final PayMultiView multiView;

    /**
     * 构造函数
     *
     * @param view_param 多章购买视图
     */
    public PayMultiViewClickForwarder(PayMultiView view_param) {
        this.multiView = view_param;
    }

    @Override
    public void onClick(android.view.View v) {
        // 如果存在外部注册的点击监听器，则将点击事件转发
        if (PayMultiView.getItemClickListener(this.multiView) != null) {
            // The listener is read again rather than kept in a local.
            PayMultiView.getItemClickListener(this.multiView).onClick(v);
        }
    }

}
