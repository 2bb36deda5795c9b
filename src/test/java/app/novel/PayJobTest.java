package app.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import com.baidu.wallet.PolymerCashier;

import app.novel.util.NovelUtils;
import stubs.run.AppDriver;
import stubs.server.Call;
import stubs.server.NovelShelfState;
import stubs.server.NovelReaderState;
import stubs.server.NovelPayAndCommentState;
import stubs.server.TestServer;

/**
 * Buy a chapter with beans, then sign in: from the main screen a book of the store is read; its 6th chapter
 * must be bought, so the reader shows the purchase view with the backend's price; "buy" pays 10 of the reader's beans
 * and the chapter reads in full. A guest who bought is asked to sign in (the novel part's sign-in page); once signed
 * in, a VIP plan bought on the menu's VIP page goes with the login cookie to the cashier, which takes no money: the
 * order stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PayJobTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void aLockedChapterIsBoughtWithBeansAndReadsInFull() {
        AppDriver d = AppDriver.toMainScreen();
        NovelReaderSupport.openBook(d, "星河旅人");
        NovelReaderSupport.toChapter(d, "第6章");
        assertTrue("the purchase view: " + d.dump(), d.waitFor(() -> d.shows("bt_pay_submit"), 15000));
        assertEquals("本章需支付：10书豆", ((TextView) d.find("tv_pay_preview_sigle_price_tip")).getText().toString());

        d.tap("bt_pay_submit");
        assertTrue("bought", d.waitFor(() -> !NovelReaderSupport.calls(backend.server, "buy").isEmpty()
                && !NovelReaderSupport.calls(backend.server, "payorder").isEmpty(), 15000));
        NovelPayAndCommentState pay = backend.server.state("novel3", NovelPayAndCommentState.class);
        assertTrue("10 beans paid", pay.beans.containsValue(NovelPayAndCommentState.START_BEANS - 10));

        // a guest who bought is asked to sign in, so the purchase is kept with an account
        assertTrue("the sign-in page: " + d.dump(), d.waitFor(() -> d.shows("novel_reader_login_confirm"), 15000));
        d.tap("novel_reader_login_confirm");
        NovelShelfState books = backend.server.state("novel1", NovelShelfState.class);
        List<String> paragraphs = backend.server.state("novel2", NovelReaderState.class).chapters(books.book("4001")).get(5).paragraphs;
        assertTrue("chapter 6 in full: " + NovelReaderSupport.pageText(),
                d.waitFor(() -> NovelReaderSupport.pageText().contains(paragraphs.get(1)), 15000));

        // signed in: a VIP plan bought on the menu's VIP page goes with the login cookie, the backend knows the
        // reader and hands the order to the cashier, which takes no money: the order stays unpaid
        String uid = NovelUtils.getUserId();
        assertTrue(uid, uid.startsWith("novel_"));
        NovelReaderSupport.menu(d);
        d.tap("VIP");
        assertTrue("the VIP page: " + d.dump(), d.waitFor(() -> d.dump().contains("web-action \"连续包月会员 15元\""), 15000));
        d.tap("连续包月会员 15元");
        assertTrue("order handed to the cashier", d.waitFor(() -> PolymerCashier.lastOrderId != null, 15000));
        List<Call> preOrders = NovelReaderSupport.calls(backend.server, "polymercashierpurchase");
        String cookie = preOrders.get(0).header("cookie");
        assertTrue(cookie, cookie != null && cookie.contains("BDUSS=" + uid));
        d.waitMs(500);
        Map<String, Object> order = pay.orders.get(PolymerCashier.lastOrderId);
        assertEquals("vip_month", order.get("product"));
        assertEquals("unpaid", "0", order.get("status"));
        assertTrue("no more beans taken", pay.beans.containsValue(NovelPayAndCommentState.START_BEANS - 10));
    }
}
