/*
 * Base JavaScript bridge for search pages. It holds one host JsListener that its page-facing
 * methods forward to, and it exposes identifiers and page name from SearchConfig. It also passes
 * config JSON and tracking posts along. executeJSMethod turns a method name and arguments into a
 * script and hands it to the listener to run. Until setListener is called, listener-dependent
 * calls do nothing and executeJSMethod returns false.
 */
package bridge;

import base.ContextBridge;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import app.network.JsInvoker;
import app.network.Logger;
import app.search.jsloader.SearchConfig;
import app.search.jsloader.SearchStatsReporter;

import java.util.HashMap;

public abstract class SearchApi extends ContextBridge
{
  /**
   * May be null; every method that uses it checks first.
   */
  public JsListener listener;

  public SearchApi(Context paramContext)
  {
    super(paramContext);
    new HashMap();
  }

  public JsListener getListener()
  {
    return listener;
  }

  public void setListener(JsListener paramJsListener)
  {
    listener = paramJsListener;
  }

  @Override
  public boolean executeJSMethod(String paramString, Object... paramArrayOfObject)
  {
    if (Logger.isDebugEnabled())
    {
      StringBuilder localStringBuilder = new StringBuilder();
      localStringBuilder.append("executeJSMethod ");
      localStringBuilder.append(paramString);
      Logger.debug("AGS.SearchApi", localStringBuilder.toString());
    }
    // The name parameter is reused to hold the built script.
    paramString = JsInvoker.buildScript(paramString, paramArrayOfObject);
    // Returns true only when a non-empty script was built and a listener exists to run it;
    // otherwise it logs an error and returns false.
    if ((!TextUtils.isEmpty(paramString)) && (listener != null))
    {
      listener.onResult(paramString);
      return true;
    }
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("empty jsMethod js listener = ");
    localStringBuilder.append(listener);
    localStringBuilder.append("; args =");
    localStringBuilder.append(paramArrayOfObject);
    Logger.error("AGS.SearchApi", localStringBuilder.toString());
    return false;
  }

  @JavascriptInterface
  public void finishActivity()
  {
    if (Logger.isDebugEnabled())
      Logger.debug("AGS.SearchApi", "finishActivity");
    // With no listener attached the page's request to close is ignored.
    if (listener != null)
      listener.finish2();
  }

  @JavascriptInterface
  public String getExtra()
  {
    return SearchConfig.getPageName();
  }

  @JavascriptInterface
  public String getPID()
  {
    return SearchConfig.getPid();
  }

  @Override
  @JavascriptInterface
  public long getSdkVersion()
  {
    // Fixed SDK version reported to the page.
    return 13L;
  }

  @JavascriptInterface
  public String getUID()
  {
    return SearchConfig.getUid();
  }

  @JavascriptInterface
  public void reload()
  {
    // Reload goes through the host listener; without one nothing happens.
    if (listener != null)
      listener.reload2();
  }

  @JavascriptInterface
  public void setConfigData(String paramString)
  {
    if (Logger.isDebugEnabled())
    {
      StringBuilder localStringBuilder = new StringBuilder();
      localStringBuilder.append("setConfigData ");
      localStringBuilder.append(paramString);
      Logger.debug("AGS.SearchApi", localStringBuilder.toString());
    }
    // Parsing and storing of the config JSON is left to SearchConfig.
    SearchConfig.handleConfigJson(paramString);
  }

  @JavascriptInterface
  public void track(String paramString1, String paramString2, boolean paramBoolean)
  {
    StringBuilder localStringBuilder;
    if (Logger.isDebugEnabled())
    {
      localStringBuilder = new StringBuilder();
      localStringBuilder.append("track: url=");
      localStringBuilder.append(paramString1);
      localStringBuilder.append("; body=");
      localStringBuilder.append(paramString2);
      localStringBuilder.append("; encrypt = ");
      localStringBuilder.append(paramBoolean);
      Logger.debug("AGS.SearchApi", localStringBuilder.toString());
    }
    try
    {
      // The application context is passed so the post does not depend on the bridge's own context.
      SearchStatsReporter.postTrackJson(context.getApplicationContext(), paramString1, paramString2);
      return;
    }
    catch (Exception localException)
    {
      // Tracking failures are logged only at debug level and never reach the page.
      localStringBuilder = new StringBuilder();
      localStringBuilder.append("track: catch a exception ");
      localStringBuilder.append(localException.toString());
      Logger.debug("AGS.SearchApi", localStringBuilder.toString());
    }
  }
}
