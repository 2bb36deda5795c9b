package app.novel3b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.novel.NovelTestSupport;
import app.novel.db.BookDataStore;
import app.reader.data2.ClickRecord;
import app.reader.data2.PayStatus;
import app.reader.data2.ReaderManager;
import stubs.server.Call;
import stubs.server.NovelRoutes3;
import stubs.server.NovelState3;
import stubs.server.TestServer;

/**
 * Job 1 (buy / unlock chapters with beans, money purchases): the reader's pay preview of a locked chapter buys it
 * from the novel backend (the stand-in on 127.0.0.1:18080), which takes the beans and opens the chapter; a money
 * purchase goes through the cashier stand-in, which never takes money, so nothing is opened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayJobTest {

    @Rule
    public TestServer backend = new TestServer();

    static final String GID = "4001";

    /** A chapter the reader's content answer marked "must be bought" (status_code 102 with its buy_info). */
    ClickRecord lockedChapter(String cid, String buyInfo) throws Exception {
        ClickRecord record = new ClickRecord(cid, "第" + cid + "章 雨夜", "林间的雨下了一夜。", "online");
        JSONObject extra = new JSONObject();
        extra.put("gid", Long.parseLong(GID));
        extra.put("cid", cid);
        extra.put("status_code", 102);
        extra.put("buy_info", buyInfo);
        record.sourceKey = extra.toString();
        record.extraJson = extra.toString();
        record.status = PayStatus.STATUS_NOT_PAY;
        return record;
    }

    List<Call> typeCalls(String type) {
        List<Call> out = new ArrayList<>();
        for (Call c : backend.server.calls("/searchbox")) {
            if (type.equals(c.str("type"))) {
                out.add(c);
            }
        }
        return out;
    }

    /** The reader key the backend saw on the app's calls. */
    static String readerOf(Call c) throws Exception {
        java.lang.reflect.Method m = NovelRoutes3.class.getDeclaredMethod("reader", Call.class, java.util.Map.class);
        m.setAccessible(true);
        Object data = c.get("data");
        java.util.Map<String, Object> d = data instanceof String
                ? stubs.server.StubServer.GSON.fromJson((String) data, java.util.Map.class) : new java.util.HashMap<>();
        return (String) m.invoke(null, c, d);
    }

    @Test
    public void payPreviewBuysTheLockedChapterWithBeans() throws Exception {
        Application app = NovelTestSupport.startSdk();
        NovelState3 st = backend.server.state("novel3", NovelState3.class);
        String buyInfo = NovelRoutes3.buyInfoText(backend.server, "guest", "chapter", 1);

        // the reader asks its host for the page of a chapter it may not show (ChapterPageAdapter.getPayPreviewView)
        View page = ReaderManager.getInstance(app).launcher.createChapterItem(app, lockedChapter("1025", buyInfo));
        View submit = page.findViewById(com.example.novelaarmerge.R.id.bt_pay_submit);
        assertNotNull("the purchase view", submit);
        assertEquals(View.VISIBLE, submit.getVisibility());

        submit.performClick();
        assertTrue("buy posted", NovelTestSupport.waitFor(() -> !typeCalls("buy").isEmpty(), 10000));
        Call buy = typeCalls("buy").get(0);
        String reader = readerOf(buy);
        assertTrue("order state asked", NovelTestSupport.waitFor(() -> !typeCalls("payorder").isEmpty(), 10000));
        NovelTestSupport.waitFor(() -> submit.isClickable(), 5000);

        assertTrue("chapter opened for " + reader, st.isBought(reader, GID, "1025"));
        assertEquals(NovelState3.START_BEANS - 10, st.balance(reader));
        assertFalse("next chapter still locked", st.isBought(reader, GID, "1026"));
        assertTrue("buy button usable again", submit.isClickable());
        assertEquals(View.GONE, page.findViewById(com.example.novelaarmerge.R.id.novel_pay_preview_loading).getVisibility());
        // a bought book goes on the shelf
        NovelTestSupport.waitFor(() -> BookDataStore.getInstance().getOnlineBookInfo(4001L) != null, 5000);
        assertNotNull("book shelved", BookDataStore.getInstance().getOnlineBookInfo(4001L));
    }

    @Test
    public void cashierPurchaseStaysUnpaidAndOpensNothing() throws Exception {
        Application app = NovelTestSupport.startSdk();
        NovelState3 st = backend.server.state("novel3", NovelState3.class);
        // the recharge page's in-app purchase (Bdbox_android_novel.novelSubIAP)
        app.novel.detail.js.NovelCoreJsInterface page = new app.novel.detail.js.NovelCoreJsInterface(app, null);
        page.novelSubIAP("{\"from\":\"reader\",\"goods_id\":0,\"ext\":\"{}\",\"callback\":\"onPaid\","
                + "\"product_id\":\"bean600\",\"desc\":\"600书豆\",\"price\":\"6\",\"app_code\":\"order-1\"}");
        assertTrue("cashier pre-order posted",
                NovelTestSupport.waitFor(() -> !typeCalls("polymercashierpurchase").isEmpty(), 10000));
        NovelTestSupport.waitFor(() -> com.baidu.wallet.PolymerCashier.lastOrderId != null, 5000);
        Call pre = typeCalls("polymercashierpurchase").get(0);
        String reader = readerOf(pre);
        int unpaidMoneyOrders = 0;
        for (java.util.Map<String, Object> o : st.orders.values()) {
            if ("money".equals(o.get("kind")) && "0".equals(o.get("status"))) {
                unpaidMoneyOrders++;
            }
        }
        assertEquals(1, unpaidMoneyOrders);
        assertEquals(NovelState3.START_BEANS, st.balance(reader));
        assertTrue("nothing bought", st.bought.isEmpty());
    }

    /** Inside a book: a chapter that must be bought shows its purchase view over the page; bought, it opens. */
    @Test
    public void aLockedChapterInTheReaderShowsItsPurchaseViewAndOpensOnceBought() throws Exception {
        Application application = NovelTestSupport.startSdk();
        NovelState3 st = backend.server.state("novel3", NovelState3.class);
        // the reader as the detail page opens it
        ReaderManager.getInstance(application).openFBReaderWithBook(application,
                new app.novel.reader.NovelBookInfo(GID, "书", 2, null, null), false);
        android.content.Intent started = org.robolectric.Shadows.shadowOf(application).getNextStartedActivity();
        org.geometerplus.android.fbreader.FBReader reader =
                org.robolectric.Robolectric.buildActivity(org.geometerplus.android.fbreader.FBReader.class, started)
                        .setup().get();
        assertTrue(NovelTestSupport.waitFor(() -> app.reader.menu.ReaderBridge.getReaderController() != null
                && !app.reader.menu.ReaderBridge.getReaderController().getCurrentPageText().isEmpty(), 20000));
        app.reader.ui.ReadingController rc = app.reader.menu.ReaderBridge.getReaderController();

        // chapter 6 is not free: the purchase view covers the page
        rc.loadChapter(5);
        View root = reader.getWindow().getDecorView();
        assertTrue("purchase view shown", NovelTestSupport.waitFor(
                () -> root.findViewById(com.example.novelaarmerge.R.id.bt_pay_submit) != null, 10000));
        View submit = root.findViewById(com.example.novelaarmerge.R.id.bt_pay_submit);
        assertTrue(app.novel.pay.ReaderPayPage.isShowing());
        String cid = String.valueOf(4001L * 1000 + 6);

        // bought with beans: the view goes and the chapter is read in full
        submit.performClick();
        assertTrue("bought", NovelTestSupport.waitFor(() -> boughtByCaller(st, cid), 10000));
        assertTrue("purchase view gone", NovelTestSupport.waitFor(() -> !app.novel.pay.ReaderPayPage.isShowing(), 10000));
        stubs.server.NovelState1 books = backend.server.state("novel1", stubs.server.NovelState1.class);
        java.util.List<String> paragraphs = backend.server.state("novel2", stubs.server.NovelState2.class)
                .chapters(books.book(GID)).get(5).paragraphs;
        assertTrue("chapter text in full", NovelTestSupport.waitFor(
                () -> rc.getCurrentPageText().contains(paragraphs.get(1)), 10000));
        assertEquals(5, rc.getChapterIndex());
    }

    /** Whether the reader of the app's first "buy" call owns chapter cid now. */
    boolean boughtByCaller(NovelState3 st, String cid) {
        try {
            return !typeCalls("buy").isEmpty() && st.isBought(readerOf(typeCalls("buy").get(0)), GID, cid);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
