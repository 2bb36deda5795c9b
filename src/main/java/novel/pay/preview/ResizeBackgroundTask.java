/*
 * Sets the background image's minimum width to the reward view's current width, keeping the
 * background at least as wide.
 */
package novel.pay.preview;

public class ResizeBackgroundTask implements Runnable {

  public final ChapterPurchaseView purchaseView;
  
  public ResizeBackgroundTask(ChapterPurchaseView purchaseView) {
    this.purchaseView = purchaseView;
  }
  
  @Override
  public void run() {
    // The reward view's width is 0 until it has been laid out, so the resize only has an effect
    // after layout.
    ChapterPurchaseView.getBackgroundImage(purchaseView).setMinimumWidth(ChapterPurchaseView.getRewardView(purchaseView).getWidth());
  }

}
