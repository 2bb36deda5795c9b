package app.novel.pay.listener;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

/**
 * Cell0 的 Tag 最小宽度调整任务
 *
 * 将 Cell0 的标签图标最小宽度设为标签文字的宽度
 */
public class PayMultiViewMinWidthTask implements java.lang.Runnable {

    // 多章购买视图的引用
    public final PayMultiView multiView;

    /**
     * 构造函数
     *
     * @param view_param 多章购买视图
     */
    public PayMultiViewMinWidthTask(PayMultiView view_param) {
        this.multiView = view_param;
    }

    /**
     * 执行宽度对齐任务
     * 将 Cell0 的 Tag 图标宽度设为与文字宽度一致
     */
    @Override
    public void run() {
        // getWidth() is 0 before the Cell0 tag text is laid out, so run this after layout or the
        // icon gets no minimum width.
        PayMultiView.getCell0TagIcon(this.multiView).setMinimumWidth(PayMultiView.getCell0TagText(this.multiView).getWidth());
    }

}
