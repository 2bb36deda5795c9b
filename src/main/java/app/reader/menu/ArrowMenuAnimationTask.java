/*
 * Runnable that applies a BubbleTip's current direction. Direction 0 detaches the bubble view and
 * any enabled, non-null masks from the parent view. Any other value shows the bubble: it picks
 * which arrow view becomes the holder, places the bubble at calculatePosition's coordinates, fades
 * it in when auto-hide is on, and lays the bottom mask over the anchor. It then marks the tip as
 * showing and posts message 0 on the tip's handler after the display duration. All state lives on
 * the BubbleTip and is read and written through its static accessors.
 */
package app.reader.menu;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.reader.view.ArrowView;

import app.novel.util2.ReaderUtils;

public class ArrowMenuAnimationTask implements Runnable {
   public final BubbleTip owner;

   public ArrowMenuAnimationTask(BubbleTip tip) {
      this.owner = tip;
   }

   @Override
   public void run() {
      int direction = BubbleTip.getDirection(owner);
      if (direction == 0) {
         BubbleTip.getParentView(owner).removeView(BubbleTip.getBubbleView(owner));
         if (BubbleTip.isTopMaskEnabled(owner) && BubbleTip.getTopMask(owner) != null) {
            BubbleTip.getParentView(owner).removeView(BubbleTip.getTopMask(owner));
         }

         if (BubbleTip.isBottomMaskEnabled(owner) && BubbleTip.getBottomMask(owner) != null) {
            BubbleTip.getParentView(owner).removeView(BubbleTip.getBottomMask(owner));
         }

      } else {
         // Direction 1 uses the down arrow and marks it setUp(false). Every other non-zero
         // direction uses the up arrow. The unused arrow is set to GONE.
         if (direction == 1) {
            BubbleTip.setArrowHolder(owner, BubbleTip.getArrowDown(owner));
            if (BubbleTip.getArrowDown(owner) instanceof ArrowView) {
               ((ArrowView)BubbleTip.getArrowDown(owner)).setUp(false);
            }

            BubbleTip.getArrowUp(owner).setVisibility(View.GONE);
         } else {
            BubbleTip.setArrowHolder(owner, BubbleTip.getArrowUp(owner));
            if (BubbleTip.getArrowUp(owner) instanceof ArrowView) {
               ((ArrowView)BubbleTip.getArrowUp(owner)).setUp(true);
            }

            BubbleTip.getArrowDown(owner).setVisibility(View.GONE);
         }

         BubbleTip.getArrowHolder(owner).setVisibility(View.VISIBLE);

         int[] position = BubbleTip.calculatePosition(owner, direction);
         BubbleTip.getBubbleView(owner).setX((float)position[0]);
         BubbleTip.getBubbleView(owner).setY((float)position[1]);
         BubbleTip.getBubbleView(owner).setVisibility(View.VISIBLE);
         if (BubbleTip.isAutoHide(owner)) {
            // The fade distance is offsetDp plus 11 dp, in pixels. The start y moves down for
            // direction 1 and up otherwise: with position[1] = 300 and py = 30 it is 330 or 270,
            // and it is passed to fadeIn together with the final y of 300.
            int py = ReaderUtils.dpToPx(null, BubbleTip.getOffsetDp(owner) + 11.0F);
            float popupPos = direction == 1 ? (float)(position[1] + py) : (float)(position[1] - py);
            BubbleTip.fadeIn(owner, BubbleTip.getBubbleView(owner), popupPos, (float)position[1]);
         }

         if (BubbleTip.isBottomMaskEnabled(owner) && BubbleTip.getBottomMask(owner) != null) {
            ViewGroup.LayoutParams params = BubbleTip.getBottomMask(owner).getLayoutParams();
            params.width = BubbleTip.getAnchor(owner).getMeasuredWidth();
            params.height = BubbleTip.getAnchor(owner).getMeasuredHeight();
            BubbleTip.getBottomMask(owner).setLayoutParams(params);
            // The mask takes the anchor's measured size. Its x and y are the anchor's screen
            // position minus the parent's, so it sits over the anchor in parent coordinates:
            // anchor (120, 500) and parent (0, 80) give (120, 420).
            int[] anchorPos = new int[2];
            BubbleTip.getAnchor(owner).getLocationOnScreen(anchorPos);
            int[] parentPos = new int[2];
            BubbleTip.getParentView(owner).getLocationOnScreen(parentPos);
            BubbleTip.getBottomMask(owner).setX((float)(anchorPos[0] - parentPos[0]));
            BubbleTip.getBottomMask(owner).setY((float)(anchorPos[1] - parentPos[1]));
         }

         // The showing flag is set before the delayed message is posted.
         BubbleTip.setShowing(owner, true);
         BubbleTip.getHandler(owner).sendEmptyMessageDelayed(0, BubbleTip.getDisplayDuration(owner));
      }
   }
}
