package app.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.baidu.searchbox.lightbrowser.LightBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/** Job 5: novel web pages open in the light browser with the novel JS bridges on android.webkit.WebView. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebPagesJobTest {

    static WebView findWebView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = findWebView(g.getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    @Test
    public void lightBrowserLoadsThePageWithTheNovelBridges() {
        Application application = NovelTestSupport.startSdk();
        String url = app.novel.utils.NovelActivityUtils.getBoxnovelUrl() + "/history";
        LightBrowserActivity.start(application, url, "阅读历史");
        Intent started = Shadows.shadowOf(application).getNextStartedActivity();
        assertEquals(LightBrowserActivity.class.getName(), started.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(LightBrowserActivity.class, started).setup().get();
        WebView web = findWebView(page.getWindow().getDecorView());
        assertNotNull("a web view on the page", web);
        ShadowWebView shadow = Shadows.shadowOf(web);
        assertEquals(url, shadow.getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertNotNull(shadow.getJavascriptInterface("Bdbox_android_novel"));
        assertNotNull(shadow.getJavascriptInterface("Bdbox_android_utils"));
        assertNotNull(shadow.getJavascriptInterface("Bdbox_android_send_intent"));
    }
}
