package com.hz.wzsdk.ad.webhook;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.mobads.sdk.api.AppActivity;
import com.baidu.mobads.sdk.api.BdShellActivity;
import com.baidu.mobads.sdk.api.MobRewardVideoActivity;
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Activity;
import com.bytedance.sdk.openadsdk.stub.activity.Stub_SingleTask_Activity;
import com.bytedance.sdk.openadsdk.stub.activity.Stub_SingleTask_Activity_T;
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Activity;
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Activity_T;
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Landscape_Activity;
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Portrait_Activity;
import com.hz.sdk.core.utils.AppLauncher;
import com.hz.wzsdk.core.utils.ViewTreeWalker;
import com.kwad.sdk.api.proxy.app.AdWebViewActivity;
import com.kwad.sdk.api.proxy.app.BaseFragmentActivity;
import com.kwad.sdk.api.proxy.app.FeedDownloadActivity;
import com.kwad.sdk.api.proxy.app.KSRewardLandScapeVideoActivity;
import com.kwad.sdk.api.proxy.app.KsFullScreenLandScapeVideoActivity;
import com.kwad.sdk.api.proxy.app.KsFullScreenVideoActivity;
import com.kwad.sdk.api.proxy.app.KsRewardVideoActivity;
import com.qq.e.ads.ADActivity;
import com.sigmob.sdk.base.common.AdActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Finds WebViews inside the listed ad SDK activities and swaps their WebViewClient for
 * AdRequestParams. It holds no state, and all members are static.
 */
public class AsyncTasks {

    public static final String TAG = "[HOOK]";

    /**
     * Collects every WebView under the window's root view, but only the first one collected ever
     * receives the new client.
     */
    private static void hookWebViews(Activity activity) {
        //遍历所有view
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView().getRootView();
        ArrayList<WebView> webViews = new ArrayList<>();

        ViewTreeWalker.create(new ViewTreeWalker.ViewTreeCallback() {
            @Override
            public void onWalkComplete(ViewGroup group) {
                Log.d(TAG, "webviews  size   " + webViews.size());
                // Once a WebView has been found, every later onWalkComplete call re-applies the client to
                // that same first WebView. Repeats only replace one AdRequestParams with another.
                if (!webViews.isEmpty()) {
                    view(webViews.get(0));
                }
            }

            @Override
            public void onView(View view) {
                Log.d(TAG, view.getClass().getSimpleName());
                // instanceof also matches any WebView subclass an SDK uses.
                if (view instanceof WebView) {
                    WebView w = (WebView) view;
                    webViews.add(w);
                }
            }
        }).walk(rootView);
    }

    /**
     * Call this once the activity's views exist, because WebViews that are not yet attached are
     * not found. The instanceof checks also match subclasses of the listed SDK activities. Any
     * other activity is left untouched.
     */
    public static void hook(Activity activity) {
        if (
                activity instanceof ADActivity ||
                        activity instanceof AdWebViewActivity ||
                        activity instanceof KsFullScreenVideoActivity ||
                        activity instanceof KsFullScreenLandScapeVideoActivity ||
                        activity instanceof KsRewardVideoActivity ||
                        activity instanceof KSRewardLandScapeVideoActivity ||
                        activity instanceof FeedDownloadActivity ||
                        activity instanceof BaseFragmentActivity.KsTrendsActivity ||
                        activity instanceof BaseFragmentActivity.ProfileHomeActivity ||
                        activity instanceof BaseFragmentActivity.ProfileVideoDetailActivity ||
                        activity instanceof BaseFragmentActivity.TubeProfileActivity ||
                        activity instanceof BaseFragmentActivity.TubeDetailActivity ||
                        activity instanceof BaseFragmentActivity.EpisodeDetailActivity ||
                        activity instanceof BaseFragmentActivity.RequestInstallPermissionActivity ||
                        activity instanceof BaseFragmentActivity.FragmentActivity1 ||
                        activity instanceof BaseFragmentActivity.GoodsPlayBackActivity ||
                        activity instanceof BaseFragmentActivity.FragmentActivity2 ||
                        activity instanceof BaseFragmentActivity.FragmentActivity3 ||
                        activity instanceof BaseFragmentActivity.FragmentActivity4 ||
                        activity instanceof BaseFragmentActivity.FragmentActivity5 ||
                        activity instanceof BaseFragmentActivity.FragmentActivity6 ||
                        activity instanceof BaseFragmentActivity.FragmentActivity7 ||
                        activity instanceof BaseFragmentActivity.FragmentActivity8 ||
                        activity instanceof BaseFragmentActivity.FragmentActivity9 ||
                        activity instanceof BaseFragmentActivity.FragmentActivity10 ||
                        activity instanceof BaseFragmentActivity.FragmentActivitySingleTop1 ||
                        activity instanceof BaseFragmentActivity.FragmentActivitySingleTop2 ||
                        activity instanceof BaseFragmentActivity.FragmentActivitySingleInstance1 ||
                        activity instanceof BaseFragmentActivity.FragmentActivitySingleInstance2 ||
                        activity instanceof BaseFragmentActivity.DeveloperConfigActivity ||
                        activity instanceof BaseFragmentActivity.LandscapeFragmentActivity ||
                        activity instanceof BaseFragmentActivity.LandscapeFragmentActivitySingleTop1 ||
                        activity instanceof BaseFragmentActivity.LandscapeFragmentActivitySingleTop2 ||
                        activity instanceof BaseFragmentActivity.LandscapeFragmentActivitySingleTask1 ||
                        activity instanceof BaseFragmentActivity.LandscapeFragmentActivitySingleTask2 ||
                        activity instanceof BaseFragmentActivity.LandscapeFragmentActivitySingleInstance1 ||
                        activity instanceof BaseFragmentActivity.LandscapeFragmentActivitySingleInstance2 ||
                        activity instanceof Stub_Standard_Activity ||
                        activity instanceof Stub_Standard_Portrait_Activity ||
                        activity instanceof Stub_Standard_Activity_T ||
                        activity instanceof Stub_Standard_Landscape_Activity ||
                        activity instanceof Stub_Activity ||
                        activity instanceof Stub_SingleTask_Activity_T ||
                        activity instanceof Stub_SingleTask_Activity ||
                        activity instanceof AdActivity ||
                        activity instanceof AppActivity ||
                        activity instanceof MobRewardVideoActivity ||
                        activity instanceof BdShellActivity
        ) {
            hookWebViews(activity);
        }
    }

    /**
     * This replaces whatever client the ad SDK had set, so that SDK's own WebViewClient callbacks
     * stop running for this WebView.
     */
    private static void view(WebView webView) {
        // setWebContentsDebuggingEnabled is static, so in debug mode it turns on remote debugging
        // for every WebView in the process, not just this one.
        if (AppLauncher.isDebugMode(webView.getContext())) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // Any failure is printed and swallowed, and the WebView then keeps its previous client.
        // Each successful call installs a fresh AdRequestParams.
        try {
            ClassLoader classLoader = webView.getContext().getClassLoader();
            Class<?> webViewClazz = classLoader.loadClass("android.webkit.WebView");
            Method method = webViewClazz.getMethod("setWebViewClient", WebViewClient.class);
            method.invoke(webView, new AdRequestParams());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
