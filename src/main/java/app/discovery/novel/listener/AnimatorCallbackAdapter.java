/*
 * Exposes the novel page's JavaScript calls on a web view and forwards each one to a NovelJsApi
 * delegate held in the NovelWebJsInterface base class. Every bridged method except pullToRefresh
 * goes through getDelegate. When the delegate is present, getDelegate returns it. When it is
 * missing, each call logs, asks the launch router to run a NovelHomeBinder built on this adapter,
 * and the bridged method returns a fallback value instead of acting. pullToRefresh reads the field
 * directly, so it never triggers that request.
 */
package app.discovery.novel.listener;


import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.baidu.browser.sailor.BdSailorWebView;

import app.novel.detail.base.jsapi.NovelJsApi;
import launch.LaunchHolder;

public class AnimatorCallbackAdapter
        extends NovelWebJsInterface
        implements NovelJsApi {

    // The delegate (NovelWebJsInterface's field) is only assigned from outside this class.
    // Returns the loaded delegate, or requests it and returns null while it is not available yet
    public final NovelJsApi getDelegate() {
        // The field is cast on each read, so a delegate object that does not implement NovelJsApi
        // fails here with a ClassCastException.
        if (delegate != null) {
            return (NovelJsApi) delegate;
        } else {
            // The inner check always holds in this branch, so every call made while the delegate
            // is null logs and submits another NovelHomeBinder launch.
            if (delegate == null) {
                Log.i("abc--", "插件是否加载" + (delegate == null));
                LaunchHolder.router.launch(new NovelHomeBinder(this));
            }
            // This branch returns null even if the launch above makes the delegate available,
            // because the field was checked before the launch ran.
            return null;
        }
    }

    /**
     * The delegate is not set here, so calls that arrive right after construction take the null
     * path of getDelegate.
     */
    public AnimatorCallbackAdapter(Context context, BdSailorWebView webView) {
        super(context, webView);
    }

    @Override
    @JavascriptInterface
    public void callNativeShare(String data) {
        // All the bridged methods below follow this pattern: getDelegate runs once for the null
        // test and again for the call itself. When the delegate is missing only the first call
        // runs and the JavaScript request is dropped, and void methods give the page no sign of
        // this.
        if (getDelegate()!=null){
            getDelegate().callNativeShare(data);
        }
    }

    @Override
    @JavascriptInterface
    public void closeBeanRechargePage(String data) {
        if (getDelegate()!=null){
            getDelegate().closeBeanRechargePage(data);
        }
    }

    @Override
    @JavascriptInterface
    public void closeBuyChapterPage(String data) {
        if (getDelegate()!=null){
            getDelegate().closeBuyChapterPage(data);
        }
    }

    @Override
    @JavascriptInterface
    public void closeCurrentAndInvoke(String data) {
        if (getDelegate()!=null){
            getDelegate().closeCurrentAndInvoke(data);
        }
    }

    @Override
    @JavascriptInterface
    public void closeWindow() {
        if (getDelegate()!=null){
            // With no delegate the close request is dropped and the window stays open.
            getDelegate().closeWindow();
        }
    }

    @Override
    @JavascriptInterface
    public void deleteAccessRecord(String data) {
        if (getDelegate()!=null){
            getDelegate().deleteAccessRecord(data);
        }
    }

    @Override
    @JavascriptInterface
    public boolean follow(String data) {
        // Boolean methods report false while the delegate is absent, so the page cannot tell "not
        // loaded" from a real false.
        if (getDelegate()!=null){
            return getDelegate().follow(data);
        }
        return false;
    }

    @Override
    @JavascriptInterface
    public String getFollowStatusList(String data) {
        if (getDelegate()!=null){
            return getDelegate().getFollowStatusList(data);
        }
        // Most string getters fall back to null when no delegate is loaded; getLastReadBookStatus
        // below is the exception.
        return null;
    }

    @Override
    @JavascriptInterface
    public String getLastReadBookStatus(String data) {
        if (getDelegate()!=null){
            return getDelegate().getLastReadBookStatus(data);
        }
        // Unlike the other string getters, this one falls back to an empty string rather than
        // null.
        return "";
    }

    @Override
    @JavascriptInterface
    public String getRecentAccessRecords(String data) {
        if (getDelegate()!=null){
            return getDelegate().getRecentAccessRecords(data);
        }
        return null;
    }

    @Override
    @JavascriptInterface
    public boolean invokeTiebaPlugin(String data) {
        if (getDelegate()!=null){
            return getDelegate().invokeTiebaPlugin(data);
        }
        return false;
    }

    @Override
    @JavascriptInterface
    public boolean isNightMode() {
        if (getDelegate()!=null){
            // Reports false until a delegate exists.
            return getDelegate().isNightMode();
        }
        return false;
    }

    @Override
    @JavascriptInterface
    public void novelPageLoadComplete(String data) {
        if (getDelegate()!=null){
            getDelegate().novelPageLoadComplete(data);
        }
    }

    @Override
    @JavascriptInterface
    public void novelSubIAP(String data) {
        if (getDelegate()!=null){
            // A purchase request sent before the delegate loads is dropped, with no return value
            // to signal it.
            getDelegate().novelSubIAP(data);
        }
    }

    @Override
    @JavascriptInterface
    public void onTabSwitch(String data) {
        if (getDelegate()!=null){
            getDelegate().onTabSwitch(data);
        }
    }

    @Override
    @JavascriptInterface
    public void onUserReceiveNewCoupon(String data) {
        if (getDelegate()!=null){
            getDelegate().onUserReceiveNewCoupon(data);
        }
    }

    @Override
    @JavascriptInterface
    public void openBeanRechargePage(String data) {
        if (getDelegate()!=null){
            getDelegate().openBeanRechargePage(data);
        }
    }

    @Override
    @JavascriptInterface
    public boolean openCatalog(String data) {
        if (getDelegate()!=null){
            return getDelegate().openCatalog(data);
        }
        return false;
    }

    @Override
    @JavascriptInterface
    public boolean openReader(String data) {
        if (getDelegate()!=null){
            return getDelegate().openReader(data);
        }
        return false;
    }

    @Override
    @JavascriptInterface
    public boolean openSubPage(String data) {
        if (getDelegate()!=null){
            return getDelegate().openSubPage(data);
        }
        return false;
    }

    @Override
    @JavascriptInterface
    public void pageVisibility(String data) {
        if (getDelegate()!=null){
            getDelegate().pageVisibility(data);
        }
    }

    @Override
    @JavascriptInterface
    public void pullToRefresh(String data) {
        // This method reads the field directly rather than through getDelegate, so a missing
        // delegate is skipped without logging or requesting a launch.
        NovelJsApi delegate = (NovelJsApi) this.delegate;
        if (delegate!=null){
            delegate.pullToRefresh(data);
        }
    }

    @Override
    @JavascriptInterface
    public void pullToRefreshFinished(String data) {
        if (getDelegate()!=null){
            getDelegate().pullToRefreshFinished(data);
        }
    }

    @Override
    @JavascriptInterface
    public void purchaseNovel(String data) {
        if (getDelegate()!=null){
            getDelegate().purchaseNovel(data);
        }
    }

    @Override
    @JavascriptInterface
    public String readInfo(String data) {
        if (getDelegate()!=null){
            return getDelegate().readInfo(data);
        }
        return null;
    }

    @Override
    @JavascriptInterface
    public String readPurchaseStatus(String data) {
        if (getDelegate()!=null){
            return getDelegate().readPurchaseStatus(data);
        }
        return null;
    }

    @Override
    @JavascriptInterface
    public void readPurchasedNovel(String data) {
        if (getDelegate()!=null){
            getDelegate().readPurchasedNovel(data);
        }
    }

    @Override
    @JavascriptInterface
    public void refreshBottomButton(String data) {
        if (getDelegate()!=null){
            getDelegate().refreshBottomButton(data);
        }
    }

    @Override
    @JavascriptInterface
    public void setNativeTabSwipe(String data) {
        if (getDelegate()!=null){
            getDelegate().setNativeTabSwipe(data);
        }
    }

    @Override
    @JavascriptInterface
    public boolean shelfContainsOLNovel() {
        if (getDelegate()!=null){
            return getDelegate().shelfContainsOLNovel();
        }
        return false;
    }

    @Override
    @JavascriptInterface
    public void showBottomButton(String data) {
        if (getDelegate()!=null){
            getDelegate().showBottomButton(data);
        }
    }

    @Override
    @JavascriptInterface
    public void showNewUserBonus(String data) {
        if (getDelegate()!=null){
            getDelegate().showNewUserBonus(data);
        }
    }

    @Override
    @JavascriptInterface
    public void showShelfPositionGuide() {
        if (getDelegate()!=null){
            getDelegate().showShelfPositionGuide();
        }
    }

    @Override
    @JavascriptInterface
    public void toastWithTypes(String data) {
        if (getDelegate()!=null){
            getDelegate().toastWithTypes(data);
        }
    }

    @Override
    @JavascriptInterface
    public void ubcTimeReport(String data) {
        if (getDelegate()!=null){
            // Timing reports made before the delegate loads are lost, not queued.
            getDelegate().ubcTimeReport(data);
        }
    }

    @Override
    @JavascriptInterface
    public void updateEnterDetailPageTime(String data) {
        if (getDelegate()!=null){
            getDelegate().updateEnterDetailPageTime(data);
        }
    }

    @Override
    @JavascriptInterface
    public boolean updatePurchaseStatus(String data) {
        if (getDelegate()!=null){
            return getDelegate().updatePurchaseStatus(data);
        }
        // Falls back to false, like the other boolean calls, when no delegate is loaded.
        return false;
    }


}
