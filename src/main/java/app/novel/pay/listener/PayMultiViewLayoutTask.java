package app.novel.pay.listener;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

/**
 * Cell3 的 Tag 宽度调整任务
 *
 * 将 Cell3 的标签图标最小宽度设为标签文字的宽度
 */
public class PayMultiViewLayoutTask implements java.lang.Runnable {

    // 多章购买视图的引用
    public final PayMultiView multiView;

    /**
     * 构造函数
     *
     * @param view_param 多章购买视图
     */
    public PayMultiViewLayoutTask(PayMultiView view_param) {
        this.multiView = view_param;
    }

    /**
     * 执行宽度对齐任务
     * 将 Cell3 的 Tag 图标宽度设为与文字宽度一致
     */
    @Override
    public void run() {
        // The Cell3 tag text width is 0 until layout has happened, so this only aligns the icon
        // when run after layout.
        PayMultiView.getCell3TagIcon(this.multiView).setMinimumWidth(PayMultiView.getCell3TagText(this.multiView).getWidth());
    }

}
