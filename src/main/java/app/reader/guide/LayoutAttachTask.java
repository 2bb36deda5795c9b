/*
 * Shows the thanks tail view inside the reader's guide layout. run stops early when there is no
 * thanks text or no guide layout. Otherwise it inflates the view once and refreshes it through
 * ThanksTailController, then pushes the layout down by the screen height from TailConfig. If the
 * view is already the only visible child past the end position, it only asks for a draw. Otherwise
 * it re-parents the view, sets the container's top margin, hides the layout and queues the
 * visibility step and a show statistic on the layout's message queue.
 */
package app.reader.guide;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.geometerplus.android.fbreader.FBReader;

import app.novel.util2.ReaderUtils;
import app.tasks.ControlTracker;
import readersdk.base.page.end.tail.TailLayout.TailConfig;

public class LayoutAttachTask implements Runnable {
    public final ThanksTailController controller;
    public final FBReader reader;
    public final ControlTracker tracker;
    public final int position;
    public final int topMargin;
    public final boolean animate;

    public LayoutAttachTask(ThanksTailController controller, FBReader reader,
            ControlTracker tracker, int position, int topMargin, boolean animate) {
        this.controller = controller;
        this.reader = reader;
        this.tracker = tracker;
        this.position = position;
        this.topMargin = topMargin;
        this.animate = animate;
    }

    @Override
    public void run() {
        String content = controller.loadThanksContent();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        final RelativeLayout readerLayout = reader.getGuideLayout();
        if (readerLayout ==  null) {
            return;
        }

        // Inflates only when no view exists yet; later runs reuse the controller's view.
        if (ThanksTailController.getThanksView(controller) == null) {
            ThanksTailController.inflateThanksViewOf(controller);
        }

        if (ThanksTailController.getThanksView(controller) != null) {
            ThanksTailController.updateThanksTextOf(controller);
        }
        
        if (readerLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) readerLayout
                    .getLayoutParams();
            params.setMargins(0, TailConfig.getScreenHeight(tracker), 0, 0);
            readerLayout.setLayoutParams(params);
        }

        // All four conditions must hold to count as already shown: the thanks view is the only
        // child, the layout is visible, and position is past the end for the layout's current
        // height.
        if (readerLayout.getChildCount() == 1 &&
                readerLayout.getChildAt(0) == ThanksTailController.getThanksView(controller) &&
                readerLayout.getVisibility() == View.VISIBLE &&
                ThanksTailController.isPastEndOf(controller, position, readerLayout.getHeight())) {
            // Tail view is already shown; only schedule a redraw when no bitmap exists
            if (ThanksTailController.getThanksBitmap(controller) == null) {
                controller.scheduleDraw(0);
            }
            return;
        }

        // Inflation may have produced no view, and then there is nothing to attach.
        if (ThanksTailController.getThanksView(controller) == null)
            return;

        // A view may have only one parent and addView throws if it still has one, so the view is
        // detached from any old parent first.
        if (ThanksTailController.getThanksView(controller).getParent() != null) {
            ((ViewGroup) (ThanksTailController.getThanksView(controller).getParent()))
                    .removeView(ThanksTailController.getThanksView(controller));
        }
        readerLayout.removeAllViews();
        readerLayout.addView(ThanksTailController.getThanksView(controller));
        if (ThanksTailController.getContainerView(controller) != null &&
                ThanksTailController.getContainerView(controller)
                .getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) (ThanksTailController.getContainerView(controller)
                    .getLayoutParams());
            params.setMargins(0, topMargin, 0, 0);
            ThanksTailController.getContainerView(controller).setLayoutParams(params);
        }
        
        // Kept invisible until the posted tasks run after this change.
        readerLayout.setVisibility(View.INVISIBLE);

        readerLayout.post(new ThanksVisibilityTask(this, readerLayout));
        // Posts on one view run in order, so this check sees the visibility left by
        // ThanksVisibilityTask. The statistic is sent only if the layout ended up visible.
        readerLayout.post(new Runnable() {
            @Override
            public void run() {
                if (readerLayout.getVisibility() == View.VISIBLE) {
                    ReaderUtils.sendGroupStat("novel", "show", "thankful", "lastpage", "");
                }
            }
        });
    }
}
