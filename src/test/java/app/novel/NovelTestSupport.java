package app.novel;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.baidu.mobads.sdk.api.NovelSDKConfig;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import com.baidu.searchbox.service.registry.ServiceRegistry;
import com.hz.wzsdk.core.bll.quick.QuickManager;

import org.geometerplus.android.fbreader.FBReader;

import app.discovery.novel.listener.NovelBookShelfItemInfo;
import app.novel.detail.js.NovelCoreJsInterface;
import app.novel.shelf.group.ShelfGroupItem;
import app.novel.shelf.group.ShelfGroupItemBase;
import app.novel.tab.BookShelfTabFactory;
import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;
import app.shelf.adapter.ShelfAdapter;
import stubs.run.AppDriver;

/** What the novel tests share: the SDK started as the host starts it, and waiting for background work. */
public final class NovelTestSupport {
    private NovelTestSupport() {
    }

    /**
     * Singletons that keep the Application (or its database) of the test that made them; Robolectric gives each
     * test a fresh Application and data folder, so they are dropped before the SDK starts again.
     */
    static final String[] SINGLETONS = {
            "com.baidu.searchbox.novel.sdk.NovelSdk", "app.novel.db.BookDataStore", "app.novel.db2.DbCursorControl",
            "app.novel.db.NovelShelfGroupManager", "app.novel.shelf.group.ShelfGroupManager2",
            "app.novel.bookfree.BookShelfManager", "app.discovery.novel.listener.NovelBookShelfManager",
            "bridge.impl.NovelSdk", "app.novel.util.NovelUtils", "bridge.impl.AppContextHolder", "app.license.EncourageVideoData",
            "app.webkit.init.BlinkInitHelper", "app.base.AppUtils2", "app.novel.db2.NovelDbHelper",
            "app.novel.bookfree.ShelfPopMenu"};

    static void resetSingletons() {
        for (String name : SINGLETONS) {
            try {
                Class<?> cls = Class.forName(name);
                for (java.lang.reflect.Field f : cls.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (!java.lang.reflect.Modifier.isStatic(mod) || java.lang.reflect.Modifier.isFinal(mod)) {
                        continue;
                    }
                    boolean singleton = f.getType() == cls;
                    boolean cached = f.getName().equals("cuid") || f.getName().equals("sdkContext")
                            || f.getName().equals("appContext") || f.getName().equals("sessionKey")
                            || f.getName().equals("application");
                    if (singleton || cached) {
                        f.setAccessible(true);
                        f.set(null, null);
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The host's start of the novel SDK (WzSDKInitProcessor calls this with the app and its app sid). */
    public static Application startSdk() {
        resetSingletons();
        if (System.getProperty("app.log") != null) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
        }
        Application app = RuntimeEnvironment.getApplication();
        app.novel.util.NovelUtils.class.getName();
        NovelSDKConfig.attachBaseContext(app, "test-appsid", "");
        return app;
    }

    /** Lets the main looper and background threads run until the condition holds (at most ms). */
    public static boolean waitFor(BooleanSupplier condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** Waits until the shelf store's queued writes have run. */
    public static void flushStore() throws Exception {
        app.novel.db.BookDataStore.getInstance().executor.submit(() -> { }).get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    // ---------------------------------------------------------------- the app as the user meets it, by taps

    /** From the main screen (AppDriver.toMainScreen), the home's "小说" entry tapped. */
    public static NovelHomeActivity openNovelHome(AppDriver d) {
        d.waitFor(() -> d.dialog() == null && d.shows("小说"), 5000);
        assertTrue("the novel entry on the main screen: " + d.dump(), d.shows("小说") && d.dialog() == null);
        d.tap("小说");
        assertTrue("the novel home opened: " + d.started,
                d.waitFor(() -> d.top() instanceof NovelHomeActivity, 15000));
        return (NovelHomeActivity) d.top();
    }

    /** Waits (15 s) until the top web page offers an action with this label (its page read from the backend). */
    public static void waitForWebAction(AppDriver d, String label) {
        assertTrue("a page action \"" + label + "\": " + d.dump(),
                d.waitFor(() -> d.dump().contains("web-action \"" + label + "\""), 15000));
    }

    /** From the main screen: the novel home's "免费书城" tab, its page read (it lists the book). */
    public static NovelHomeActivity openStore(AppDriver d, String bookName) {
        NovelHomeActivity home = openNovelHome(d);
        d.tap("免费书城");
        waitForWebAction(d, bookName);
        return home;
    }

    /**
     * From the main screen to a book open in the reader, by taps only: the novel entry ("小说"), the "免费书城" tab,
     * the book's name on the store page (its detail page opens), "开始阅读". Books of the store: 星河旅人, 青山记, 长街灯火,
     * 雨落南城, 北境守夜人, 花间小筑. Returns the reader's activity (FBReader).
     */
    public static Activity openBookFromStore(AppDriver d, String bookName) {
        openStore(d, bookName);
        d.tap(bookName);
        assertTrue("the book's detail page: " + d.dump(), d.waitFor(() -> d.shows("开始阅读"), 15000));
        d.tap("开始阅读");
        assertTrue("the reader opened: " + d.started, d.waitFor(() -> d.top() instanceof FBReader, 15000));
        return d.top();
    }

    // ---------------------------------------------------------------- ways in that the tests not yet moved to taps use

    /**
     * The app from its start: the launcher, the privacy and permission dialogs agreed, the SDKs' init (which starts
     * the novel SDK), then the route NOVEL_INDEX (LaunchEnum.NOVEL: WzSingleActivity with NovelTempFragment), which
     * opens the novel home.
     */
    public static NovelHomeActivity openHome(AppDriver d) {
        resetSingletons();
        d.launch();
        d.tap("btn_agree");
        d.tap("btn_agree");
        d.answerPermissions(true);
        assertTrue("the host's init registered the novel HostInfo",
                d.waitFor(() -> ServiceRegistry.getHostInfo() != null, 20000));
        QuickManager.INSTANCE.startWzSingle(d.top(), "NOVEL_INDEX", "", null);
        d.settle();
        assertTrue("novel home opened: " + d.started, d.waitFor(() -> d.top() instanceof NovelHomeActivity, 10000));
        return (NovelHomeActivity) d.top();
    }

    /** The book store tab's web page, and the app's bridge its buttons call (Bdbox_android_novel). */
    public static NovelCoreJsInterface storePage(AppDriver d, NovelHomeActivity home) {
        home.showTab(NovelHomeActivity.TAG_STORE);
        d.settle();
        WebView web = findWebView(
                home.getSupportFragmentManager().findFragmentByTag(NovelHomeActivity.TAG_STORE).getView());
        assertNotNull("a web page in the store tab", web);
        return (NovelCoreJsInterface) Shadows.shadowOf(web).getJavascriptInterface("Bdbox_android_novel");
    }

    /** What the store page's "加入书架" button sends for a book. */
    public static String follow(long gid, String name) {
        return "{\"gid\":\"" + gid + "\",\"type\":\"\",\"name\":\"" + name + "\",\"author\":\"\",\"image\":\"\","
                + "\"newchapter\":\"\",\"cpsrc\":\"\",\"follow\":\"1\",\"needToast\":0}";
    }

    /**
     * The shelf tab shown; its page. (The shelf reads its books again when it is shown more than a second after
     * it was made, as a user coming back to it is.)
     */
    public static NovelBookShelfTab shelf(AppDriver d, NovelHomeActivity home) {
        if (!NovelHomeActivity.TAG_SHELF.equals(home.getCurrentTab())) {
            d.waitMs(1100);
        }
        home.showTab(NovelHomeActivity.TAG_SHELF);
        d.settle();
        return ((BookShelfTabFactory) home.getSupportFragmentManager().findFragmentByTag(NovelHomeActivity.TAG_SHELF))
                .bookShelfTab;
    }

    /** The rows the shelf page shows, top first: a book as its gid, a group as "group:NAME". */
    public static List<String> shelfRows(NovelBookShelfTab tab) {
        List<String> rows = new ArrayList<>();
        ShelfAdapter adapter = NovelBookShelfTab.getShelfAdapter(tab);
        if (adapter == null || adapter.itemAdapter.displayItems == null) {
            return rows;
        }
        for (ShelfGroupItemBase item : adapter.itemAdapter.displayItems) {
            if (item instanceof NovelBookShelfItemInfo) {
                rows.add(String.valueOf(((NovelBookShelfItemInfo) item).gid));
            } else if (item instanceof ShelfGroupItem) {
                rows.add("group:" + ((ShelfGroupItem) item).groupName);
            }
        }
        return rows;
    }

    /** Taps an entry of the shelf's "more" menu in the home's title bar. */
    public static void shelfMenu(AppDriver d, NovelHomeActivity home, String entry) {
        NovelBookShelfTab tab = shelf(d, home);
        d.tap("更多");
        View menu = tab.popMenu.menu.popupWindow.getContentView();
        View item = findText(menu, entry);
        assertNotNull("menu entry " + entry, item);
        while (!item.hasOnClickListeners() && item.getParent() instanceof View) {
            item = (View) item.getParent();
        }
        item.performClick();
        d.settle();
    }

    /** The row of a list (RecyclerView) that shows the item, clicked. */
    public static void tapRow(AppDriver d, androidx.recyclerview.widget.RecyclerView list, Object item) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row instanceof NovelBaseShelfItemView && ((NovelBaseShelfItemView) row).data == item) {
                row.performClick();
                d.settle();
                return;
            }
        }
        throw new AssertionError("no row for " + item);
    }

    static WebView findWebView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = findWebView(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }

    static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
