/*
 * Widens the price container to at least the current width of the title text in the same purchase
 * view.
 */
package novel.pay.preview;

public class PostTask implements Runnable {

  public final ChapterPurchaseView purchaseView;
  
  public PostTask(ChapterPurchaseView purchaseVeiw) {
    purchaseView = purchaseVeiw;
  }
  
  @Override
  public void run() {
    // getWidth is 0 before layout, so this must run after the title has been measured.
    ChapterPurchaseView.getPriceContainer(purchaseView).setMinimumWidth(ChapterPurchaseView.getTitleText(purchaseView).getWidth());
  }
  
}
