/*
 * Sets a layout to VISIBLE when built with true, otherwise to GONE, which also frees its space;
 * the task argument is not kept.
 */
package app.reader.guide;

import android.view.View;
import android.widget.RelativeLayout;

public class LayoutVisibilityTask implements Runnable {
    public final RelativeLayout layout;
    public final boolean isVisible;

    public LayoutVisibilityTask(GuideLayoutTask guideEnableTask, RelativeLayout layout,
                                boolean visible) {
        this.layout = layout;
        this.isVisible = visible;
    }

    @Override
    public void run() {
        layout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
