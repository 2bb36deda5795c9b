/*
 * Decides, after a layout attach, whether the thanks tail stays. It compares the attach task's
 * position with the reader layout's height; if the position is not past the end, the view, the
 * layout's children and the bitmap are dropped and the layout is hidden. Otherwise the layout is
 * shown only for an animated attach whose bitmap is dirty, and a draw is posted.
 */
package app.reader.guide;

import android.view.View;
import android.widget.RelativeLayout;

public class ThanksVisibilityTask implements Runnable {

    public final LayoutAttachTask task;
    public final RelativeLayout layout;

    public ThanksVisibilityTask(LayoutAttachTask attachTask, RelativeLayout readerLayout) {
        this.task = attachTask;
        this.layout = readerLayout;
    }

    @Override
    public void run() {
        if (!ThanksTailController.isPastEndOf(task.controller, task.position, layout.getHeight())) {
            ThanksTailController.setThanksView(task.controller, null);
            layout.removeAllViews();
            layout.setVisibility(View.GONE);
            ThanksTailController.setThanksBitmap(task.controller, null);
            return;
        }
        RelativeLayout readerLayout = layout;
        int visibility;
        if ((task.animate) && (ThanksTailController.isBitmapDirty(task.controller))) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        readerLayout.setVisibility(visibility);
        task.controller.scheduleDraw(0);
    }
}
