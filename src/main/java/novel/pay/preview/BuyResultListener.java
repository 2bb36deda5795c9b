/*
 * Receives the outcome of a chapter buy request and routes it. Only a response whose source is "1"
 * goes on to ChapterBuyManager.handleBuyResponse. Every other path, including execute, just calls
 * the manager's completion callback if one is set.
 */
package novel.pay.preview;

import android.text.TextUtils;

import app.novel.sync.AdTaskHolder.ResultListener;
import app.novel.model.BuyResponse;

public class BuyResultListener implements ResultListener {

  public final ChapterBuyManager manager;
  
  public BuyResultListener(ChapterBuyManager chapterBuyManager) {
    manager = chapterBuyManager;
  }
  
  @Override
  public void execute() {
    if (manager.callback != null) {
      manager.callback.onComplete();
    }
  }

  @Override
  public void onResult(Object result) {
    BuyResponse response = (BuyResponse) result;
    
    if (response == null) {
      if (manager.callback != null) {
        manager.callback.onComplete();
      }
      return;
    }
    
    // TextUtils.equals treats a null source as unequal, so such a response falls through to
    // completion. The handled branch returns without calling the callback here.
    if (TextUtils.equals("1", response.source)) {
      manager.handleBuyResponse(response);
      return;
    }
    
    if (manager.callback != null) {
      manager.callback.onComplete();
    }

  }

}
