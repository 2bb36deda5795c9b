package app.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.wallet.PolymerCashier;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubs.run.AppDriver;
import stubs.server.NovelPayAndCommentState;
import stubs.server.TestServer;

/**
 * VIP: a book of the store whose first chapter comes with the 31-day read privilege offer (the backend's
 * chapter answer 300) shows the privilege pop-up over the reader; "立即开通" opens the VIP charge page with the
 * backend's plans, as the reader menu's "VIP" does; a guest's plan stays an unpaid pre-order (the signed-in reader's
 * goes to the cashier: PayJobTest).
 */
@RunWith(RobolectricTestRunner.class)
public class VipChargeJobTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void thePrivilegeOfferLeadsToThePlansAndAChosenPlanStaysUnpaid() {
        AppDriver d = AppDriver.toMainScreen();
        NovelReaderSupport.openBook(d, "北境守夜人");
        assertTrue("the privilege pop-up: " + d.dump(), d.waitFor(() -> d.shows("31天畅读特权"), 15000));
        d.tap("立即开通");
        assertTrue("the VIP page: " + d.dump(), d.waitFor(() -> d.dump().contains("web-action \"连续包月会员 15元\""), 15000));
        assertTrue(d.dump().contains("from=readpage"));

        // a guest's plan: the backend keeps the pre-order unpaid and tells the app no one is signed in, so the
        // cashier is not even asked
        d.tap("连续包月会员 15元");
        assertTrue("cashier pre-order", d.waitFor(
                () -> !NovelReaderSupport.calls(backend.server, "polymercashierpurchase").isEmpty(), 15000));
        d.waitMs(1000);
        assertEquals("nothing handed to the cashier", 0, PolymerCashier.ordersSeen);
        NovelPayAndCommentState pay = backend.server.state("novel3", NovelPayAndCommentState.class);
        assertEquals(1, pay.orders.size());
        Map<String, Object> order = pay.orders.values().iterator().next();
        assertEquals("vip_month", order.get("product"));
        assertEquals("unpaid", "0", order.get("status"));
        assertTrue("the plans stay on screen", d.top() instanceof NovelFloatGuideActivity && d.shows("vip_charge_close"));

        // the reader menu's VIP entry opens the same page
        d.tap("vip_charge_close");
        assertTrue(d.waitFor(() -> d.top() instanceof FBReader, 5000));
        NovelReaderSupport.menu(d);
        d.tap("VIP");
        assertTrue("the VIP page from the menu", d.waitFor(() -> d.dump().contains("from=memberReaderTopIcon"), 15000));
    }
}
