package app.novel3a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.novel.reader.widget.NovelVipChargeView;
import com.baidu.searchbox.story.ReaderLoginActivity;
import com.baidu.wallet.PolymerCashier;

import org.geometerplus.android.fbreader.FBReader;
import org.json.JSONTokener;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import app.novel.detail.js.NovelCoreJsInterface;
import stubs.server.NovelState3;
import stubs.server.TestServer;

/**
 * Job 1 (VIP): the reader menu's VIP entry opens the VIP charge page over the reader (NovelVipChargeView in the guide
 * host) with the backend's plans; a plan chosen on the page goes to the in-app purchase, the cashier stand-in leaves
 * the order unpaid and nothing is granted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VipChargeJobTest {

    @Rule
    public TestServer backend = new TestServer();

    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String get(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = conn.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void theMenusVipEntryShowsThePlansAndAChosenPlanStaysUnpaid() throws Exception {
        Novel3aSupport.startSdk();
        PolymerCashier.lastOrderId = null;
        ActivityController<FBReader> reader = Novel3aSupport.openBook("4001", "星河旅人");
        reader.get().onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        Novel3aSupport.waitMs(700);
        View vip = withText(reader.get().getWindow().getDecorView(), "VIP");
        assertNotNull("the menu's VIP entry", vip);
        vip.performClick();

        Intent started = shadowOf(reader.get()).getNextStartedActivity();
        assertNotNull("VIP page started", started);
        assertEquals("vip_charge", started.getStringExtra(NovelFloatGuideActivity.KEY_GUIDE_TYPE));
        NovelFloatGuideActivity guide = Robolectric.buildActivity(NovelFloatGuideActivity.class, started).setup().get();
        NovelVipChargeView page = (NovelVipChargeView) guide.rootView.getChildAt(0);
        WebView web = NovelVipChargeView.getBrowserWrapper(page).getWebViewProxy().webView;
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("type=vipcharge") && url.contains("from=memberReaderTopIcon"));

        // the page the backend serves there: a button per plan, each handing its order to the in-app purchase
        String html = get(url);
        int at = html.indexOf("Bdbox_android_novel.novelSubIAP(");
        assertTrue("plans on the page", at > 0 && html.indexOf("novelSubIAP(", at + 1) > 0);
        // a purchase needs a signed-in reader (the backend's pre-order says so): the sign-in page first
        ReaderLoginActivity signIn = Robolectric.buildActivity(ReaderLoginActivity.class).setup().get();
        signIn.findViewById(com.example.novelaarmerge.R.id.novel_reader_login_confirm).performClick();
        String plan = (String) new JSONTokener(html.substring(at + "Bdbox_android_novel.novelSubIAP(".length())).nextValue();
        NovelCoreJsInterface script = (NovelCoreJsInterface) shadowOf(web).getJavascriptInterface("Bdbox_android_novel");
        script.novelSubIAP(plan);

        assertTrue("cashier pre-order", Novel3aSupport.waitFor(
                () -> !Novel3aSupport.calls(backend.server, "polymercashierpurchase").isEmpty(), 10_000));
        assertTrue("order handed to the cashier", Novel3aSupport.waitFor(() -> PolymerCashier.lastOrderId != null, 10_000));
        Novel3aSupport.waitMs(300);
        NovelState3 pay = backend.server.state("novel3", NovelState3.class);
        Map<String, Object> order = pay.orders.get(PolymerCashier.lastOrderId);
        assertNotNull(order);
        assertEquals("vip_month", order.get("product"));
        assertEquals("unpaid", "0", order.get("status"));
        reader.pause().stop().destroy();
    }
}
