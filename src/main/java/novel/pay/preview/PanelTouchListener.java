/*
 * Touch listener that swallows move events on the purchase panel and lets every other action pass
 * through.
 */
package novel.pay.preview;

import android.view.MotionEvent;
import android.view.View;

public class PanelTouchListener implements View.OnTouchListener {

  /**
   * The purchase view argument is not stored.
   */
  public PanelTouchListener(ChapterPurchaseView purchaseView) {
  }
  
  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_MOVE) {
      // Returning true consumes the move, so the view's own touch handling never sees it.
      return true;
    }
    return false;
  }

}
