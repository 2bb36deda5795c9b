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
    public TextView reloadButton;
    /** The reload button's label ("前往下章" when the chapter is withdrawn and the next one is offered). */
    public String actionText;

    public PageItemHolder(ChapterPageAdapter adapter) {
    }
}
