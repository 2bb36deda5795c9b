/*
 * JavaScript bridge for the search feedback page. cancel closes the host through the shared
 * listener. finishFeedback notifies the listener only when it is the feedback activity's listener
 * type.
 */
package bridge;

import android.content.Context;
import android.webkit.JavascriptInterface;

import app.network.Logger;

import com.quadalio.searchlibrary.search.SearchFeedbackActivity;

public class FeedbackBridge extends SearchApi
{
  public FeedbackBridge(Context paramContext)
  {
    super(paramContext);
  }

  @JavascriptInterface
  public void cancel()
  {
    if (Logger.isDebugEnabled())
      Logger.debug("AGS.FeedbackInterfaceImpl", "cancel");
    finishActivity();
  }

  @JavascriptInterface
  public void finishFeedback()
  {
    if (Logger.isDebugEnabled())
      Logger.debug("AGS.FeedbackInterfaceImpl", "finishFeedback");
    JsListener localJsListener = getListener();
    // instanceof is false for null and for other listener types, so in those cases the call is
    // silently ignored.
    if ((localJsListener instanceof SearchFeedbackActivity.FeedbackListener))
      ((SearchFeedbackActivity.FeedbackListener)localJsListener).onFinishFeedback();
  }
}
