package app.reader.page;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 页面项视图容器
 */
public class PageItemHolder {
    /**
     * Public view slots with no initial value; each stays null until something assigns it.
     */
    public TextView titleView;
    public LinearLayout footerLayout;
    public LinearLayout headerLayout;

    public PageItemHolder(ChapterPageAdapter adapter) {
    }
}
