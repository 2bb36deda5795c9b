/*
 * Lets the page ask the host listener for a script payload; JavaScript receives null when no
 * listener is set.
 */
package bridge;

import android.content.Context;
import android.webkit.JavascriptInterface;

public class PayloadBridge extends SearchApi
{
  public PayloadBridge(Context paramContext)
  {
    super(paramContext);
  }

  @JavascriptInterface
  public String getJSString()
  {
    JsListener localJsListener = getListener();
    if (localJsListener != null)
      return localJsListener.getPayload();
    return null;
  }
}
