/*
 * Wraps one NovelFloatGuideActivity in a final public field, so the same activity can be passed
 * around as a single object.
 */
package app.novel.guide.popup;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

/**
 * Activity持有类
 *
 * <p>封装NovelFloatGuideActivity实例</p>
 */
public class ActivityHolder {

    public final NovelFloatGuideActivity activity;

    /**
     * 构造函数
     *
     * @param activity 需要持有的Activity实例
     */
    public ActivityHolder(NovelFloatGuideActivity activity) {
        this.activity = activity;
    }


}
