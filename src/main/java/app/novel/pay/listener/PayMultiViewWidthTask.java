package app.novel.pay.listener;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

/**
 * Cell4 的 Tag 宽度对齐任务
 *
 * 将 Cell4 的标签图标最小宽度设为标签文字的宽度
 */
public class PayMultiViewWidthTask implements java.lang.Runnable {

    // 多章购买视图的引用
    public final PayMultiView multiView;

    /**
     * 构造函数
     *
     * @param view_param 多章购买视图
     */
    public PayMultiViewWidthTask(PayMultiView view_param) {
        this.multiView = view_param;
    }

    /**
     * 执行宽度对齐任务
     * 将 Cell4 的 Tag 图标宽度设为与文字宽度一致
     */
    @Override
    public void run() {
        // getWidth() returns 0 until the tag text is laid out, so this must run after layout or
        // the minimum width becomes 0.
        PayMultiView.getCell4TagIcon(this.multiView).setMinimumWidth(PayMultiView.getCell4TagText(this.multiView).getWidth());
    }

}
