package app.reader.holder;

import android.view.View;
import android.view.ViewGroup;

import app.reader.data2.ReaderDataHolder;

/**
 * 页面视图附加器
 * 
 * 该类实现Runnable接口，负责将页面视图附加到Banner视图持有者中。
 * 主要功能是移除视图持有者中的现有视图并添加页面视图。
 * 
 */
public class PageViewAttacher implements Runnable {
    
    /**
     * Banner绑定回调
     * 用于访问Banner视图持有者
     */
    public final BannerBindCallback holder;
    
    /**
     * 页面视图
     * 需要添加到视图持有者中的页面视图
     */
    public final View pageView;
    
    /**
     * 阅读数据持有者
     * 包含当前阅读的章节信息等数据
     */
    public final ReaderDataHolder dataHolder;

    /**
     * 构造函数
     * 
     * @param holder Banner绑定回调，用于访问视图持有者
     * @param pageView 需要添加的页面视图
     * @param dataHolder 阅读数据持有者，包含章节信息等
     */
    public PageViewAttacher(BannerBindCallback holder, View pageView, ReaderDataHolder dataHolder) {
        this.holder = holder;
        this.pageView = pageView;
        this.dataHolder = dataHolder;
    }

    /**
     * 执行页面视图附加操作
     * 
     * 执行以下操作：
     * 1. 为页面视图设置标签
     * 2. 移除视图持有者中的所有现有视图
     * 3. 将页面视图添加到视图持有者中
     */
    @Override
    public void run() {
        // The tag key is built from the current holder and chapter before the view is attached, so
        // it is already set once the view is in the hierarchy. itemView must be a ViewGroup. After
        // removeAllViews the item holds only pageView. addView throws if pageView still has
        // another parent.
        pageView.setTag(AdViewHolder.buildKey(holder.holder, dataHolder.chapterInfo));
        ((ViewGroup)holder.holder.itemView).removeAllViews();
        ((ViewGroup)holder.holder.itemView).addView(pageView);
    }
}
