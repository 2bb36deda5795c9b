package app.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.novel.model.BuyResponse;
import app.novel.model.ChapterInfo;
import app.novel.sync.AdTaskHolder;
import app.novel.sync.BuyChapterTask2;
import app.reader.data2.ClickRecord;
import app.reader.data2.PayStatus;
import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
import stubs.server.Call;
import stubs.server.NovelPayAndCommentRoutes;
import stubs.server.NovelPayAndCommentState;
import stubs.server.TestServer;

/**
 * Pay rules: the price and balance checks, what a purchase opens, and that an unaffordable chapter is not bought.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayRulesTest {

    @Rule
    public TestServer backend = new TestServer();

    /** Buys count chapters from cid through the app's buy task and waits for its answer. */
    BuyResponse buy(String gid, String cid, String type, int count) {
        AtomicReference<Object> answer = new AtomicReference<>();
        BuyChapterTask2 task = new BuyChapterTask2(Long.parseLong(gid), cid, "reader", type, count, 0);
        task.listener = new AdTaskHolder.ResultListener() {
            @Override
            public void onResult(Object result) {
                answer.set(result == null ? "null" : result);
            }

            @Override
            public void execute() {
                answer.set("error");
            }
        };
        task.executeAsync();
        assertTrue("buy answered", NovelTestSupport.waitFor(() -> answer.get() != null, 10000));
        assertTrue(String.valueOf(answer.get()), answer.get() instanceof BuyResponse);
        return (BuyResponse) answer.get();
    }

    @Test
    public void priceIsTenBeansAChapterAndABuyOpensExactlyTheChaptersPaidFor() {
        NovelTestSupport.startSdk();
        NovelPayAndCommentState st = backend.server.state("novel3", NovelPayAndCommentState.class);
        BuyResponse r = buy("4001", "1030", "chapter", 3);
        assertEquals("1", r.status);
        assertFalse(r.naOrderId.isEmpty());
        assertEquals(NovelPayAndCommentState.START_BEANS - 30, st.balance("guest"));
        assertTrue(st.isBought("guest", "4001", "1030"));
        assertTrue(st.isBought("guest", "4001", "1032"));
        assertFalse(st.isBought("guest", "4001", "1033"));
        assertFalse("other book untouched", st.isBought("guest", "4002", "1030"));
    }

    @Test
    public void aBuyBeyondTheBalanceIsRefusedAndTakesNothing() {
        NovelTestSupport.startSdk();
        NovelPayAndCommentState st = backend.server.state("novel3", NovelPayAndCommentState.class);
        BuyResponse r = buy("4001", "1030", "chapter", 11);   // 110 beans > 100
        assertEquals("0", r.status);
        assertEquals(NovelPayAndCommentState.START_BEANS, st.balance("guest"));
        assertFalse(st.isBought("guest", "4001", "1030"));
    }

    @Test
    public void wholeBookPurchaseOpensEveryChapter() {
        NovelTestSupport.startSdk();
        NovelPayAndCommentState st = backend.server.state("novel3", NovelPayAndCommentState.class);
        st.beans.put("guest", 600);
        BuyResponse r = buy("4001", "1030", "all", 1);
        assertEquals("1", r.status);
        assertEquals(600 - NovelPayAndCommentRoutes.BOOK_PRICE, st.balance("guest"));
        assertTrue(st.isBought("guest", "4001", "1099"));
    }

    @Test
    public void chaptersFromTheFreeLimitOnAreLockedUntilBought() throws Exception {
        NovelPayAndCommentState st = backend.server.state("novel3", NovelPayAndCommentState.class);
        Call free = fakeCall();
        Map<String, Object> lock19 = NovelPayAndCommentRoutes.chapterLock(backend.server, free, new java.util.HashMap<>(), "4001", "1005", 4);
        assertEquals(100, lock19.get("status_code"));
        Map<String, Object> lock20 = NovelPayAndCommentRoutes.chapterLock(backend.server, free, new java.util.HashMap<>(), "4001", "1006", 5);
        assertEquals("must be bought (102)", 102, lock20.get("status_code"));
        ChapterInfo.BuyInfo info = ChapterInfo.parseBuyInfo((String) lock20.get("buy_info"));
        assertNotNull(info);
        assertEquals(10, info.needPayBeans);
        assertEquals(1, info.affordable);
        st.markBought("guest", "4001", "1006", 1);
        assertEquals(100, NovelPayAndCommentRoutes.chapterLock(backend.server, free, new java.util.HashMap<>(), "4001", "1006", 5).get("status_code"));
    }

    /** A call of the logged-out reader (no cookie, no uid). */
    Call fakeCall() throws Exception {
        java.lang.reflect.Constructor<?> ctor = null;
        for (java.lang.reflect.Constructor<?> c : Call.class.getDeclaredConstructors()) {
            ctor = c;
        }
        ctor.setAccessible(true);
        Object[] args = new Object[ctor.getParameterCount()];
        Class<?>[] types = ctor.getParameterTypes();
        for (int i = 0; i < args.length; i++) {
            if (types[i] == StubServerType.SERVER) {
                args[i] = backend.server;
            } else if (types[i] == String.class) {
                args[i] = "";
            } else if (Map.class.isAssignableFrom(types[i])) {
                args[i] = new java.util.LinkedHashMap<>();
            } else if (types[i] == int.class) {
                args[i] = 0;
            }
        }
        return (Call) ctor.newInstance(args);
    }

    static final class StubServerType {
        static final Class<?> SERVER = stubs.server.StubServer.class;
    }

    @Test
    public void anUnaffordableChapterOpensTheHalfBuySheetInsteadOfBuying() throws Exception {
        Application app = NovelTestSupport.startSdk();
        NovelPayAndCommentState st = backend.server.state("novel3", NovelPayAndCommentState.class);
        st.beans.put("guest", 5);
        String buyInfo = NovelPayAndCommentRoutes.buyInfoText(backend.server, "guest", "chapter", 1);
        assertEquals(0, new JSONObject(buyInfo).getInt("affordable"));

        ClickRecord record = new ClickRecord("1025", "第25章", "正文", "online");
        JSONObject extra = new JSONObject();
        extra.put("gid", 4001L);
        extra.put("cid", "1025");
        extra.put("buy_info", buyInfo);
        record.sourceKey = extra.toString();
        record.status = PayStatus.STATUS_NOT_PAY;
        PayPreviewManager preview = new PayPreviewManager(app);
        assertTrue(preview.updateDataToView(record));
        PayPreviewManager.getSubmitView(preview).performClick();
        NovelTestSupport.waitFor(() -> false, 1500);
        for (Call c : backend.server.calls("/searchbox")) {
            assertFalse("no purchase posted", "buy".equals(c.str("type")) && String.valueOf(c.get("data")).contains("isajax"));
        }
        assertNotNull("half-buy sheet shown", PayPreviewManager.getPurchaseView(preview));
        boolean productsAsked = false;
        for (Call c : backend.server.calls("/searchbox")) {
            productsAsked |= "beanproduct".equals(c.str("type"));
        }
        assertTrue("the sheet asks for the bean products", productsAsked);
        assertEquals(5, st.balance("guest"));
        assertFalse(st.isBought("guest", "4001", "1025"));
    }

    /** The reader's purchase page covers only the chapter that must be bought: going back to a free one takes it off. */
    @Test
    public void thePurchasePageGoesWhenAReadableChapterIsShown() {
        Application application = NovelTestSupport.startSdk();
        app.reader.data2.ReaderManager.getInstance(application).openFBReaderWithBook(application,
                new app.novel.reader.NovelBookInfo("4001", "书", 2, null, null), false);
        android.content.Intent started = org.robolectric.Shadows.shadowOf(application).getNextStartedActivity();
        org.geometerplus.android.fbreader.FBReader reader =
                org.robolectric.Robolectric.buildActivity(org.geometerplus.android.fbreader.FBReader.class, started)
                        .setup().get();
        assertTrue(NovelTestSupport.waitFor(() -> app.reader.menu.ReaderBridge.getReaderController() != null
                && !app.reader.menu.ReaderBridge.getReaderController().getCurrentPageText().isEmpty(), 20000));
        app.reader.ui.ReadingController rc = app.reader.menu.ReaderBridge.getReaderController();
        rc.loadChapter(7);
        assertTrue(NovelTestSupport.waitFor(app.novel.pay.ReaderPayPage::isShowing, 10000));
        assertEquals(1, reader.getPayLayout().getChildCount());
        rc.loadChapter(2);
        assertTrue("free chapter shown", NovelTestSupport.waitFor(() -> !app.novel.pay.ReaderPayPage.isShowing()
                && rc.getChapterIndex() == 2 && !rc.getCurrentPageText().isEmpty(), 10000));
        assertEquals(0, reader.getPayLayout().getChildCount());
    }

    @Test
    public void theVipBannerOfThePurchaseViewRunsItsCommand() throws Exception {
        NovelTestSupport.startSdk();
        android.app.Activity reader = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        app.lifecycle.ActivityTracker.getInstance().onActivityCreated(reader, null); // (the tracker hears the first test's app)
        novel.pay.preview.PayPopupAnimator banner = new novel.pay.preview.PayPopupAnimator(new android.widget.FrameLayout(reader),
                new app.novel.model.BannerInfo(new JSONObject().put("status", 0).put("cmd", "http://127.0.0.1:18080/vip")), null);
        banner.onClick(banner.vipButton);
        android.content.Intent opened = org.robolectric.Shadows.shadowOf(reader).getNextStartedActivity();
        assertNotNull("the banner's page opened", opened);
        assertEquals("http://127.0.0.1:18080/vip", opened.getStringExtra("url"));
    }
}
