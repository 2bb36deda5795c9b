/*
 * JavaScript bridge for the hot-word page. It exposes the stored search keyword and opens the
 * search result activity with a URL and a script string supplied by the page. After a launch
 * attempt the stored keyword is cleared, so it is used once. Runtime failures are logged rather
 * than thrown back into the page.
 */
package bridge;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import app.network.Logger;
import app.search.jsloader.SearchConfig;

import com.quadalio.searchlibrary.search.SearchWebViewActivity;

public class HotwordBridge extends SearchApi
{
  public HotwordBridge(Context paramContext)
  {
    super(paramContext);
  }

  @JavascriptInterface
  public String getKeyword()
  {
    return SearchConfig.getKeyword();
  }

  @JavascriptInterface
  public void startSearchResultActivity(String paramString1, String paramString2)
  {
    try
    {
      Intent localIntent = new Intent(context, SearchWebViewActivity.class);
      // NEW_TASK is needed because the bridge's context need not be an Activity.
      localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      localIntent.putExtra("url", paramString1);
      localIntent.putExtra("js_string", paramString2);
      if (context != null)
        context.startActivity(localIntent);
      // Cleared even when context was null and no activity started.
      SearchConfig.setKeyword("");
      return;
    }
    catch (RuntimeException localRuntimeException)
    {
      // A RuntimeException, such as no matching activity, is logged here and not rethrown into
      // JavaScript.
      StringBuilder localStringBuilder = new StringBuilder();
      localStringBuilder.append("startSearchResultActivity: ");
      localStringBuilder.append(localRuntimeException.toString());
      Logger.error("AGS.HotwordInterfaceImpl", localStringBuilder.toString());
    }
  }
}
