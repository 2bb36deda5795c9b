/*
 * Bridges novel web pages to native features: shelf and reading history, following books,
 * purchases and bean recharges, bottom buttons on the detail page, tab swiping and switching,
 * sharing, and duration statistics. Pages call the JavascriptInterface methods with JSON strings.
 * Each method parses its input, reads or writes BookDataStore or a manager singleton, and then
 * returns a value, starts an activity, or posts a runnable to the UI thread. The static
 * initializer registers a factory so NovelRuntime builds one instance per wrapped web view.
 * pushCallback and cancelPendingRequest share callbackName and mPendingRequest, and results are
 * sent back by evaluating "javascript:name(arg)".
 */
package app.novel.detail.js;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;

import app.novel.detail.base.jsapi.NovelJsApi;
import app.novel.detail.base.jsapi.NovelJsApiFactory;
import app.novel.detail.base.runtime.NovelRuntimeProvider;
import app.novel.detail.base.stat.DurationFlow;
import app.novel.detail.base.task.TaskChain;
import app.novel.ui.browser.adapter.JsBaseHandler;
import app.webview.wrapper.SailorWebViewProxy;
import app.novel.detail.platform.util.context.ContextUtils;
import common.crash.core.util.device.screen.ScreenUtils;
import app.novel.detail.runtime.host.bridge.NovelRuntime;
import app.novel.detail.runtime.host.bridge.ShelfToastHelper;
import app.novel.util.NovelUtils;
import app.text.util.helper.StringBuilders;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.NovelInterfaceProxySubject;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.discovery.novel.tab.NovelCommonWebTab;
import com.baidu.searchbox.discovery.novel.tab.NovelTab;
import com.baidu.searchbox.story.NovelPayActivity;
import com.baidu.util.Base64Encoder;
import com.example.novelaarmerge.R;

import core.ui.base.fragment.BaseFragment;
import app.novel.tab.NovelTabBaseFragment;
import app.novel.tab.TabManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lib.novel.core.config.UrlParamHelper;
import app.discovery.novel.listener.NovelLog;
import lib.novel.core.discovery.base.NovelSdkInit;
import lib.novel.core.discovery.base.NovelStat;
import lib.novel.core.discovery.base.PageLoadStat;
import lib.novel.core.discovery.base.ReadingRecord;
import novel.download.manager.NovelDownloadManager;
import lib.novel.core.discovery.base.history.ReadingHistoryManager;
import lib.novel.core.discovery.base.history.ReadingRecordComparator;
import lib.novel.core.discovery.base.pay.recharge.BeanPayManager;
import lib.novel.core.discovery.base.share.ShareData;
import lib.novel.core.discovery.base.stat.DurationTracker;
import app.novel.db.BookDataStore;
import app.novel.guide.popup.NewUserDialogGate;
import lib.novel.core.purchase.PurchaseNotifier;
import lib.novel.core.reader.NovelCommonUtils;
import app.novel.reader.NovelBookInfo;
import lib.novel.core.reader.NovelShareHelper;
import lib.novel.core.reader.coupon.CouponManager;
import app.novel.model.AbstractReaderModel;
import app.novel.model.OnlineBookInfo;
import app.discovery.novel.listener.NovelBookShelfManager;
import lib.novel.core.reader.net.host.HostConfig;
import lib.novel.core.reader.recharge.BeanRechargeManager;
import lib.novel.core.reader.wallet.PayFailCallback;
import lib.novel.core.reader.wallet.PaySuccessCallback;
import lib.novel.core.reader.wallet.WalletManager;
import lib.novel.core.ui.detail.bottom.button.BottomButtonInfo;
import lib.novel.core.ui.detail.bottom.button.BottomButtonParams;
import lib.novel.core.ui.toast.widget.NovelToast;
import lib.novel.core.util.anim.ActivityAnimUtils;
import lib.novel.core.util.url.UrlUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NovelCoreJsInterface extends JsBaseHandler implements NovelJsApi {
	public static volatile String sPendingParam;
	public static volatile String sPendingCallback;
	public static volatile boolean sPending;
	public static volatile long sPendingTime;
	/** The pirated page bridge is up (reader content requests can go to it), and the chapter asked for before it was. */
	public static volatile boolean sIsInitialized;
	public static volatile String sCurrentUrl;
	/**
	 * Page function that invokeCallback runs. pushCallback(String) changes it only to a new
	 * non-empty value other than "null". setJsCallback(null) clears it, and invokeCallback then
	 * does nothing.
	 */
	public String callbackName;
	/**
	 * One-shot listener: pageVisibility fires it once and then drops it, so a later visibility
	 * report needs a new setPageVisibilityListener call.
	 */
	public PageVisibilityListener mPageVisibilityListener;
	/**
	 * Set by onTabSwitch even when no visibility report is sent; getTabSwitchCallback returns it.
	 */
	public String mTabSwitchCallback;
	public String mPageUrl;
	/**
	 * Filled only by pullToRefresh when its JSON has a "callback" key, and read back through
	 * getPullRefreshCallback.
	 */
	public String pullCallback;
	/**
	 * Duration flow opened by pushCallback(String) and closed by cancelPendingRequest. At most one
	 * is open, because pushCallback begins a flow only when this is null.
	 */
	public DurationFlow mPendingRequest;
	// Orders books by access time, newest first.
	public Comparator<AbstractReaderModel> mRecentAccessComparator = new Comparator() {
		@Override
		public int compare(Object o1, Object o2) {
			AbstractReaderModel first = (AbstractReaderModel) o1;
			AbstractReaderModel second = (AbstractReaderModel) o2;
			long firstTime = first.accessTime;
			long secondTime = second.accessTime;
			// Compares rather than subtracting, so a large time gap cannot overflow an int.
			// Example: times 200 and 100 give -1, so 200 sorts first; equal times give 0, and
			// since Collections.sort is stable, ties keep their list order (shelf books before
			// browsed ones in getRecentAccessRecords).
			return firstTime == secondTime ? 0 : firstTime > secondTime ? -1 : 1;
		}
	};
	public NovelInterfaceProxySubject mProxySubject;

	static {
		// Registers the factory that creates this interface for novel web views.
		NovelRuntime.jsApiFactory = new NovelJsApiFactory() {
			public NovelJsApi create(Context context, SailorWebViewProxy wrappedWebView) {
				return new NovelCoreJsInterface(context, wrappedWebView);
			}
		};
		new NovelSdkInit();
		sPending = false;
		sPendingTime = 0L;
	}

	/**
	 * The tab-switch callback name and the web view it belongs to are exposed as a pair, so a
	 * caller can evaluate the callback in the right page.
	 */
	public String getTabSwitchCallback() {
		return this.mTabSwitchCallback;
	}

	public SailorWebViewProxy getTabSwitchCallbackWebView() {
		return getWrappedWebView();
	}

	@Override
	@JavascriptInterface
	public void ubcTimeReport(String cb) {
		checkMainThread();
		cancelPendingRequest();
		pushCallback(cb);
		DurationTracker.getInstance().report(cb);
	}

	public NovelCoreJsInterface(Context context, SailorWebViewProxy wrappedWebView) {
		super(context, wrappedWebView);
		// openReader, openSubPage and readInfo are handed to this proxy, which is built with the
		// same context.
		this.mProxySubject = new NovelInterfaceProxySubject(context);
	}

	/**
	 * Static forwarders: helper classes holding an instance reach these instance methods by
	 * passing it in.
	 */
	public static void showShelfGuideFor(NovelCoreJsInterface jsInterface, boolean isFullscreen) {
		jsInterface.showShelfGuide(isFullscreen);
	}

	public static void invokeCallbackFor(NovelCoreJsInterface jsInterface, String result) {
		jsInterface.invokeCallback(result);
	}

	public static void openHomeFor(NovelCoreJsInterface jsInterface) {
		jsInterface.openHome();
	}

	/**
	 * The result is delivered from the UI thread, because the web view must be touched there while
	 * JS calls arrive on the bridge thread.
	 */
	public void postCallback(String result) {
		NovelRuntime.runOnUiThread(new JsCallbackRunnable(this, result));
	}

	public void clearPendingCallback() {
		setJsCallback(null);
	}

	/**
	 * The tracker always gets the raw callback, even an empty one. Example: with callbackName
	 * "cb1", a call with "" or "null" keeps "cb1" and opens a flow only if none is open; a call
	 * with "cb2" switches the name. Nothing opens while callbackName is still null.
	 */
	public void pushCallback(String cb) {
		DurationTracker.getInstance().setCallback(cb);
		if (!(TextUtils.isEmpty(cb) || TextUtils.equals("null", cb) || TextUtils.equals(this.callbackName, cb))) {
			this.callbackName = cb;
		}
		if (this.callbackName != null) {
			if (this.mPendingRequest == null) {
				this.mPendingRequest = NovelRuntime.getStatProvider().beginFlow("95");
				NovelStat.onDurationStart();
			}
		}
	}

	/**
	 * Synchronized so two callers cannot both end the same flow. The tracker is reset even when no
	 * flow was open.
	 */
	public synchronized void cancelPendingRequest() {
		DurationFlow pendingRequest = this.mPendingRequest;
		if (pendingRequest != null) {
			pendingRequest.cancel(this.callbackName);
			this.mPendingRequest.end();
			this.mPendingRequest = null;
		}
		DurationTracker.getInstance().reset();
	}

	/**
	 * Methods 1 and 2 need the plugin: without it the user sees a tip toast and false is returned.
	 * Otherwise a non-empty "command" is passed to the host's scheme handler, whose answer is
	 * returned. Example: {"method":0,"command":"x"} goes straight to handleScheme; a missing
	 * command or bad JSON returns false.
	 */
	@Override
	@JavascriptInterface
	public boolean invokeTiebaPlugin(String data) {
		checkMainThread();
		String command = "";
		if (TextUtils.isEmpty(data)) {
			return false;
		}
		try {
			JSONObject jsonObject = new JSONObject(data);
			int method = jsonObject.optInt("method", 0);
			if ((method == 1 || method == 2) && !NovelUtils.isTiebaPluginAvailable(getContext())) {
				NovelToast.makeTextRes(getContext().getApplicationContext(), R.string.novel_tieba_plugin_version_tip).setDuration(3).show(false);
				return false;
			}
			command = jsonObject.optString("command");
			if (TextUtils.isEmpty(command)) {
				return false;
			}
			return NovelRuntimeProvider.getHostBridge().handleScheme(getContext(), command, true);
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * The timestamp is taken when the page reports completion, not when loading began. Missing
	 * keys become "" through optString, and null or bad JSON is caught and only logged.
	 */
	@Override
	@JavascriptInterface
	public void novelPageLoadComplete(String data) {
		try {
			JSONObject object = new JSONObject(data);
			String novelSource = object.optString("source");
			String slog = object.optString("slog");
			long pageLoadTime = System.currentTimeMillis();
			PageLoadStat.reportPageStart(pageLoadTime, novelSource, slog);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The return value comes only from addNovelFromJson, so a parse failure below does not change
	 * it. Any "from" other than "novel_detail", a missing one included, schedules
	 * OpenReaderDelayRunnable 2000 ms later on a Handler bound to the calling thread's looper.
	 */
	@Override
	@JavascriptInterface
	public boolean openReader(String reader) {
		checkMainThread();
		boolean localNovel = this.mProxySubject.addNovelFromJson(reader);
		try {
			JSONObject jsonObject = new JSONObject(reader);
			jsonObject.optString("callback");
			if (!"novel_detail".equals(jsonObject.optString("from"))) {
				new Handler().postDelayed(new OpenReaderDelayRunnable(this), 2000L);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return localNovel;
	}

	@Override
	@JavascriptInterface
	public boolean openCatalog(String catalog) {
		checkMainThread();
		if (TextUtils.isEmpty(catalog)) {
			return false;
		}
		Context context = getContext();
		if (context instanceof DiscoveryNovelDetailActivity) {
			try {
				JSONObject jsonObject = new JSONObject(catalog);
				String gid = jsonObject.getString("gid");
				long nid = NovelCommonUtils.parseLongSafe(gid);
				// parseLongSafe's result must be positive; zero or a negative value stops here
				// with false.
				if (nid <= 0) {
					return false;
				}
				int isTimeLimitFree = jsonObject.optInt("time_free", 0);
				String cpsrc = jsonObject.getString("cpsrc");
				String name = jsonObject.getString("name");
				String author = jsonObject.getString("author");
				String image = jsonObject.getString("image");
				String newChapter = jsonObject.getString("newchapter");
				// Only the exact string "0" keeps the book marked not free. Example: "free":"0"
				// gives "0", while "2", "" or a missing key give "1".
				String free = TextUtils.equals(jsonObject.optString("free"), "0") ? "0" : "1";
				long updateTime = 0;
				int readType = 2;
				String rid = null;
				String slog = jsonObject.optString("slog");
				AbstractReaderModel book = BookDataStore.getInstance().findBook(nid);
				if (book != null) {
					readType = book.type;
					rid = book.rid;
					updateTime = book.updateTime;
				}
				NovelBookInfo novelInfo = new NovelBookInfo(gid, name, readType, free, rid, null, cpsrc, null, null, author, image, newChapter, updateTime);
				novelInfo.slog = slog;
				DiscoveryNovelDetailActivity activity = (DiscoveryNovelDetailActivity) context;
				// The catalog opens on the UI thread; "time_free" counts only when it equals 1.
				activity.runOnUiThread(new OpenCatalogRunnable(this, activity, novelInfo, isTimeLimitFree == 1));
				return true;
			} catch (JSONException e) {
				e.printStackTrace();
				return false;
			}
		}
		return false;
	}

	@Override
	@JavascriptInterface
	public boolean openSubPage(String subpage) {
		checkMainThread();
		return this.mProxySubject.openNovelPage(subpage);
	}

	@Override
	@JavascriptInterface
	public void setNativeTabSwipe(String action) {
		try {
			boolean needScroll = new JSONObject(action).optBoolean("needscroll");
			Context context = getContext();
			if (context == null || !(context instanceof NovelHomeActivity)) {
				TabManager.getInstance().setTabSwipeEnabled(needScroll);
				return;
			}
			((NovelHomeActivity) context).setNativeTabSwipe(needScroll);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	@JavascriptInterface
	public void toastWithTypes(String toastTypes) {
		if (!TextUtils.isEmpty(toastTypes)) {
			try {
				JSONObject jsonObject = new JSONObject(toastTypes);
				String sType = "normal";
				String sContent = "";
				if (jsonObject.has("type")) {
					sType = jsonObject.getString("type");
				}
				if (jsonObject.has("message")) {
					sContent = jsonObject.getString("message");
				}
				if (sType.equals("normal")) {
					NovelToast.makeText(getContext(), sContent).show(false);
				} else if (sType.equals("highlight")) {
					NovelToast.makeText(getContext(), sContent).showHighlight();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	@JavascriptInterface
	public boolean isNightMode() {
		return NovelCommonUtils.isExternalNightMode();
	}

	@Override
	@JavascriptInterface
	public String readInfo(String jsonstr) {
		checkMainThread();
		return this.mProxySubject.getReadStatus(jsonstr);
	}

	@Override
	@JavascriptInterface
	public void closeCurrentAndInvoke(String newWindow) {
		checkMainThread();
		Context context = getContext();
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
		if (!TextUtils.isEmpty(newWindow)) {
			try {
				NovelRuntimeProvider.getHostBridge().handleCommand(getContext(), new JSONObject(newWindow));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	@JavascriptInterface
	public void purchaseNovel(String jsonstr) {
		String webData = "";
		checkMainThread();
		if (TextUtils.isEmpty(jsonstr)) {
			return;
		}
		String source = "";
		try {
			JSONObject jsonObject = new JSONObject(jsonstr);
			source = jsonObject.getString("source");
			webData = jsonObject.optString("webdata", "");
		} catch (JSONException e) {
		}
		String url = String.format("%s/beanproduct?caller=", HostConfig.getServerHost()) + "web";
		String postData = NovelCommonUtils.buildEncodedPayload("", "", source, "", webData, "");
		String startUrl = UrlUtils.processUrl(UrlParamHelper.getInstance().addParam(url, "data", postData));
		Intent intent = new Intent(getContext(), NovelPayActivity.class);
		intent.putExtra("bdsb_light_start_url", startUrl);
		intent.putExtra("bdsb_append_param", true);
		intent.putExtra("bdsb_wallet_appid", "YOUR_WALLET_APP_ID");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getContext().startActivity(intent);
	}

	@Override
	@JavascriptInterface
	public String readPurchaseStatus(String str) {
		checkMainThread();
		if (TextUtils.isEmpty(str)) {
			return String.valueOf(0);
		}
		try {
			JSONObject jsonObject = new JSONObject(str);
			long gid = NovelCommonUtils.parseLongSafe(jsonObject.getString("gid"));
			if (gid <= 0) {
				return String.valueOf(0);
			}
			AbstractReaderModel bookInfo = BookDataStore.getInstance().findBook(gid);
			if (bookInfo == null || TextUtils.isEmpty(bookInfo.purchaseInfo)) {
				return String.valueOf(0);
			}
			String sStatus = NovelCommonUtils.getAccountStatus(getContext(), bookInfo.purchaseInfo);
			if (TextUtils.isEmpty(sStatus)) {
				return String.valueOf(0);
			}
			return sStatus;
		} catch (JSONException e) {
			return String.valueOf(0);
		}
	}

	@Override
	@JavascriptInterface
	public void readPurchasedNovel(String closeData) {
		checkMainThread();
		if (!TextUtils.isEmpty(closeData)) {
			try {
				String statusCode = new JSONObject(closeData).getString("result");
				PurchaseNotifier notifier;
				if (TextUtils.equals(statusCode, "1")) {
					notifier = PurchaseNotifier.getInstance(getContext());
					notifier.notifyReadResult(0);
				} else if (TextUtils.equals(statusCode, "2")) {
					notifier = PurchaseNotifier.getInstance(getContext());
					notifier.notifyReadResult(1);
				}
				Context context = getContext();
				if (context instanceof Activity) {
					((Activity) context).finish();
				}
			} catch (JSONException e) {
			}
		}
	}

	@Override
	@JavascriptInterface
	public boolean updatePurchaseStatus(String updateInfo) {
		checkMainThread();
		if (TextUtils.isEmpty(updateInfo)) {
			return false;
		}
		if (NovelUtils.isNetworkConnected()) {
			getContext();
			NovelUtils.refreshPurchaseStatus();
		}
		return false;
	}

	@Override
	@JavascriptInterface
	public String getRecentAccessRecords(String param) {
		checkMainThread();
		int pageSize = 20;
		String lastGid = "";
		if (!TextUtils.isEmpty(param)) {
			try {
				JSONObject parameter = new JSONObject(param);
				lastGid = parameter.optString("lastGid");
				pageSize = parameter.optInt("pageSize", 20);
			} catch (Exception e) {
				NovelLog.logErrorWithTag("NovelCoreJavaScripInterface", e.getMessage());
				e.printStackTrace();
			}
		}
		JSONArray infoObj = new JSONArray();
		// Shelf books and browsed books are merged into one list before sorting; they are not
		// deduplicated here.
		List<AbstractReaderModel> exact = BookDataStore.getInstance().getShelfBooks();
		List<AbstractReaderModel> notExact = BookDataStore.getInstance().getBrowsedBooks();
		ArrayList<AbstractReaderModel> allBooks = new ArrayList(exact);
		allBooks.addAll(notExact);
		Collections.sort(allBooks, this.mRecentAccessComparator);
		List<AbstractReaderModel> showAccessRecords = new ArrayList();
		int startIndex = 0;
		if (!TextUtils.isEmpty(lastGid)) {
			for (int i = 0; i < allBooks.size(); i++) {
				if ((allBooks.get(i) instanceof AbstractReaderModel) && TextUtils.equals(lastGid, allBooks.get(i).groupId + "")) {
					startIndex = i + 1;
					break;
				}
			}
		}
		// At most pageSize books are taken: the break at equality stops before adding one more.
		// Example: pageSize 0 breaks on the first recent book and returns "[]"; a negative
		// pageSize fails the loop test at once.
		for (int i2 = startIndex; i2 < allBooks.size() && showAccessRecords.size() <= pageSize; i2++) {
			AbstractReaderModel book = allBooks.get(i2);
			// Only books accessed within the last 30 days are listed.
			if (!(System.currentTimeMillis() - book.accessTime > 2592000000L)) {
				if (showAccessRecords.size() == pageSize) {
					break;
				}
				showAccessRecords.add(allBooks.get(i2));
			}
		}
		for (AbstractReaderModel book2 : showAccessRecords) {
			// Type 3 books are dropped here, after they have already used a page slot, so a page
			// can hold fewer than pageSize entries. Type 1 is labelled "content"; every other kept
			// type, 0 included, is labelled "third".
			if (contentTypeOf(book2) != 3) {
				JSONObject obj = new JSONObject();
				try {
					obj.put("gid", book2.groupId);
					obj.put("bookaccesstime", book2.accessTime);
					obj.put("name", book2.novelName);
					String type = "content";
					if (contentTypeOf(book2) != 1) {
						type = "third";
					}
					obj.put("contentType", type);
				} catch (Exception e2) {
					e2.printStackTrace();
				}
				infoObj.put(obj);
			}
		}
		return infoObj.toString();
	}

	@Override
	@JavascriptInterface
	public void pullToRefresh(String action) {
		checkMainThread();
		try {
			JSONObject parameter = new JSONObject(action);
			if (parameter.has("callback")) {
				this.pullCallback = parameter.optString("callback");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	@JavascriptInterface
	public void pullToRefreshFinished(String result) {
		TabManager tabManager = TabManager.getInstance();
		NovelCommonWebTab currentTab = null;
		if (tabManager.fragments != null && tabManager.fragments.size() > 0) {
			for (BaseFragment fragment : tabManager.fragments) {
				if (fragment instanceof NovelTabBaseFragment) {
					NovelTab novelTab = ((NovelTabBaseFragment) fragment).tab;
					if ((novelTab instanceof NovelCommonWebTab) && ((NovelCommonWebTab) novelTab).isCurrentTab()) {
						currentTab = (NovelCommonWebTab) novelTab;
						break;
					}
				}
			}
		}
		if (currentTab != null) {
			currentTab.onPullToRefreshFinished(result);
		}
	}

	@Override
	@JavascriptInterface
	public boolean follow(String followInfo) {
		checkMainThread();
		if (TextUtils.isEmpty(followInfo)) {
			return false;
		}
		JSONObject jsonObject;
		String gid;
		long nid;
		String type;
		String name;
		String author;
		String image;
		String newChapter;
		String cpsrc;
		String follow;
		String downloadInfo;
		String callback;
		String slog;
		String sLogType;
		boolean needToast;
		try {
			jsonObject = new JSONObject(followInfo);
			gid = jsonObject.getString("gid");
			nid = NovelCommonUtils.parseLongSafe(gid);
			if (nid <= 0) {
				return false;
			}
			type = jsonObject.optString("type");
			name = jsonObject.getString("name");
			author = jsonObject.optString("author");
			image = jsonObject.optString("image");
			newChapter = jsonObject.getString("newchapter");
			cpsrc = jsonObject.getString("cpsrc");
			follow = jsonObject.getString("follow");
			downloadInfo = jsonObject.optString("downloadinfo");
			callback = jsonObject.optString("callback");
			slog = jsonObject.optString("slog");
			sLogType = jsonObject.optString("logType");
			needToast = jsonObject.optInt("needToast", 1) == 1;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		String fromAction = "";
		// The slog is parsed on its own, so bad log data only leaves fromAction "" and does not
		// block the follow. A non-empty region replaces the global NovelUtils.sCurrentRegion.
		try {
			JSONObject logObject = new JSONObject(slog);
			fromAction = logObject.optString("fromaction");
			String region = logObject.optString("region");
			if (!TextUtils.isEmpty(region)) {
				NovelUtils.sCurrentRegion = region;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			String free = TextUtils.equals(jsonObject.optString("free"), "0") ? "0" : "1";
			JSONObject obj = new JSONObject();
			obj.put("follow", follow);
			if (TextUtils.equals(follow, "1")) {
				OnlineBookInfo shelfBook = new OnlineBookInfo();
				shelfBook.groupId = nid;
				shelfBook.novelName = name;
				shelfBook.author = author;
				shelfBook.latestChapter = newChapter;
				shelfBook.novelSrc = cpsrc;
				shelfBook.coverUrl = image;
				shelfBook.downloadInfo = downloadInfo;
				shelfBook.readTime = -1;
				shelfBook.freeFlag = free;
				// Example: type "third" gives content type 2, while "" or "content" gives 1.
				// readTime -1 and type 2 mark the new shelf entry.
				int i = (type == null || !type.equals("third")) ? 1 : 2;
				shelfBook.contentType = i;
				shelfBook.type = 2;
				NovelBookShelfManager.getInstance(getContext()).saveBookToShelf(shelfBook, true);
				NovelStat.reportShelfEvent("add_novel", sLogType, fromAction, gid);
				obj.put("errno", String.valueOf(0));
				// The page gets {"follow":"1","errno":"0"} before any toast. A "transcode" log
				// type uses the shelf toast helper; others show a fixed text toast.
				pushCallback(obj, callback);
				if (needToast) {
					if ("transcode".equals(sLogType)) {
						ShelfToastHelper.showAddShelfToast(false, "novel_encode", "detail", fromAction, gid, null);
					} else {
						NovelToast.makeText(NovelRuntimeProvider.getAppContext(), "加入书架成功").show(false);
					}
				}
			} else {
				// Removal order: store entry, running download, book data, then the removal
				// notice. The callback follows, and the stat is reported after the toast.
				BookDataStore.getInstance().removeBook(nid, true, false);
				NovelDownloadManager.getInstance().cancelDownload(null, gid);
				BookDataStore.getInstance().deleteBookData(true, nid);
				NovelCommonUtils.onBookRemoved(String.valueOf(nid));
				obj.put("errno", String.valueOf(0));
				pushCallback(obj, callback);
				NovelToast.makeTextRes(getContext(), R.string.novel_del_from_shelf).show(false);
				NovelStat.reportShelfEvent("remove_novel", sLogType, fromAction, gid);
			}
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	@JavascriptInterface
	public String getFollowStatusList(String param) {
		checkMainThread();
		JSONObject result = new JSONObject();
		JSONArray result2 = new JSONArray();
		try {
			String gids = new JSONObject(new JSONObject(param).optString("param")).optString("gids");
			// errno is set to "1" before the array is parsed, so an empty gids or a later failure
			// returns {"errno":"1"}. A failure in the outer parsing, before this line, returns
			// "{}".
			result.put("errno", "1");
			if (!TextUtils.isEmpty(gids)) {
				JSONArray arr = new JSONArray(gids);
				for (int i = 0; i < arr.length(); i++) {
					boolean z;
					String string = arr.getString(i);
					AbstractReaderModel bookInfo = BookDataStore.getInstance().findBook(NovelCommonUtils.parseLongSafe(string));
					// Only stored types 0 and 1 count as followed; an unknown gid or any other
					// type reports "0".
					if (bookInfo != null && (bookInfo.type == 1 || bookInfo.type == 0)) {
						z = true;
					} else {
						z = false;
					}
					result2.put(z ? "1" : "0");
				}
				result.put("errno", "0");
				result.put("follows", result2);
			}
		} catch (Throwable th) {
			th.printStackTrace();
		}
		return result.toString();
	}

	@Override
	@JavascriptInterface
	public String getLastReadBookStatus(String param) {
		ReadingHistoryManager historyManager = ReadingHistoryManager.getInstance();
		List<ReadingRecord> records = historyManager.getRecords(getContext());
		List<ReadingRecord> candidates = new ArrayList<>();
		if (records != null && records.size() > 0) {
			for (ReadingRecord record : records) {
				long gid = record.gid;
				int recordType = record.type;
				// Skips records of type 4 and 5, gids outside the accepted range and deleted records.
				if (recordType != 4 && recordType != 5 && gid >= 4294967295L
						&& gid <= 10000000000L
						&& !ReadingHistoryManager.getInstance().isDeleted(gid)
						&& record.progress >= 0.0F) {
					candidates.add(record);
				}
			}
		}
		// Only the first record after sorting is returned, so ReadingRecordComparator alone
		// decides which book counts as last read. Records with negative progress were already left
		// out above.
		Collections.sort(candidates, new ReadingRecordComparator(historyManager));
		ReadingRecord lastRecord;
		if (candidates.size() > 0) {
			lastRecord = candidates.get(0);
		} else {
			lastRecord = null;
		}
		// No qualifying record, or an error while building the JSON, gives "" rather than an empty
		// object.
		if (lastRecord == null) {
			return "";
		}
		try {
			JSONObject object = new JSONObject();
			object.put("gid", lastRecord.gid);
			object.put("coverImgUrl", lastRecord.coverUrl);
			object.put("bookName", lastRecord.bookName);
			object.put("progress", lastRecord.progress);
			object.put("hasUpdate", Boolean.valueOf(lastRecord.hasUpdate));
			return object.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	@Override
	@JavascriptInterface
	public void callNativeShare(String json) {
		checkMainThread();
		if (!TextUtils.isEmpty(json) && NovelUtils.isNetworkConnected()) {
			try {
				ShareData data = ShareData.fromJson(new JSONObject(json));
				SailorWebViewProxy webView = getWrappedWebView();
				Context context = webView != null ? ContextUtils.getActivityContext(webView.webView) : null;
				if (context instanceof Activity) {
					NovelShareHelper.shareNovelAd((Activity) context, data);
				}
			} catch (JSONException e) {
			}
		}
	}

	@Override
	@JavascriptInterface
	public void closeBuyChapterPage(String data) {
		checkMainThread();
		if (getContext() instanceof Activity) {
			((Activity) getContext()).finish();
		}
		PurchaseNotifier.getInstance(getContext()).notifyBuyResult(1, -1);
		boolean purchased = false;
		long nid;
		try {
			JSONObject jsonObject = new JSONObject(data);
			if (jsonObject.has("gid")) {
				nid = NovelCommonUtils.parseLongSafe(jsonObject.getString("gid"));
			} else {
				nid = 0L;
			}
		} catch (Exception e) {
			e.printStackTrace();
			nid = 0L;
		}
		AbstractReaderModel book = new OnlineBookInfo();
		book.groupId = nid;
		// With nid 0 the task chain receives a placeholder book whose groupId is 0. With a
		// positive nid it receives the stored book, or null if none is found.
		if (nid > 0L) {
			book = BookDataStore.getInstance().findBook(nid);
			if (book != null && book.type == 1) {
				purchased = true;
			}
		}
		// A stored type of 1 counts as already purchased and only a success toast is shown;
		// otherwise the chain runs its add-to-shelf task and then its finish task.
		if (purchased) {
			NovelToast.makeText(NovelRuntimeProvider.getAppContext(),
					getContext().getResources().getString(R.string.novel_pay_preview_buy_successed)).showHighlight();
		} else {
			new TaskChain("add_book_to_shelf")
					.addTask(true, new AddShelfTask(this, book))
					.addTask(true, new AddShelfFinishTask(this)).start();
		}
	}

	@Override
	@JavascriptInterface
	public void pageVisibility(String pageUrl) {
		checkMainThread();
		this.mPageUrl = pageUrl;
		if (this.mPageVisibilityListener != null) {
			this.mPageVisibilityListener.onPageVisible(pageUrl);
			this.mPageVisibilityListener = null;
		}
	}

	@SuppressLint("PrivateResource")
	public final void openHome() {
		Intent intent = new Intent(getContext(), NovelHomeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("invoke_fragment", "DiscoveryNovelHomeFragment");
		intent.putExtra("key_novel_from_params", "0_0");
		getContext().startActivity(intent);
		ActivityAnimUtils.setPendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
	}

	@Override
	@JavascriptInterface
	public boolean shelfContainsOLNovel() {
		// True once any shelf book has content type 1; an empty shelf returns false immediately.
		List<AbstractReaderModel> bookList = BookDataStore.getInstance().getShelfBooks();
		if (bookList.size() == 0) {
			return false;
		}
		List<AbstractReaderModel> onlineList = new ArrayList();
		for (AbstractReaderModel book : bookList) {
			if (contentTypeOf(book) == 1) {
				onlineList.add(book);
			}
		}
		if (onlineList.size() != 0) {
			return true;
		}
		return false;
	}

	@Override
	@JavascriptInterface
	public void refreshBottomButton(String data) {
		Context mContext = getContext();
		if (mContext != null && (mContext instanceof DiscoveryNovelDetailActivity)) {
			BottomButtonParams refreshBottomBtnParams = (
					(DiscoveryNovelDetailActivity) mContext
			).getBottomButtonParams();
			if (refreshBottomBtnParams == null) {
				return;
			}
			if (!TextUtils.isEmpty(data)) {
				try {
					JSONObject jsonObject = new JSONObject(data);
					if (jsonObject.has("isGenuine")) {
						refreshBottomBtnParams.isGenuine = jsonObject.optBoolean("isGenuine");
					}
					if (jsonObject.has("saveContent")) {
						refreshBottomBtnParams.saveContent = jsonObject.optString("saveContent");
					}
					if (jsonObject.has("btnInfo")) {
						JSONArray btnInfoList = jsonObject.optJSONArray("btnInfo");
						if (btnInfoList != null && btnInfoList.length() > 0) {
							// Entries that are null or lack a "btn_type" are skipped; the others
							// are parsed by NovelUtils.parseBottomButton into the same parameters.
							for (int i = 0; i < btnInfoList.length(); i++) {
								JSONObject object = btnInfoList.optJSONObject(i);
								if (!(object == null || TextUtils.isEmpty(
										object.optString("btn_type")
								))) {
									NovelUtils.parseBottomButton(
											object.optString("btn_type"),
											refreshBottomBtnParams,
											object
									);
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			NovelRuntime.runOnUiThread(
					new RefreshBottomButtonRunnable(this, refreshBottomBtnParams)
			);
		}
	}

	@Override
	@JavascriptInterface
	public void showBottomButton(String data) {
		Context mContext = getContext();
		if (mContext != null && (mContext instanceof DiscoveryNovelDetailActivity)) {
			BottomButtonParams refreshBottomBtnParams = null;
			if (data != null) {
				try {
					JSONObject bottom = new JSONObject(data);
					refreshBottomBtnParams = new BottomButtonParams();
					refreshBottomBtnParams.isGenuine = bottom.optBoolean("isGenuine");
					refreshBottomBtnParams.saveContent = bottom.optString("saveContent");
					JSONArray btnInfoList = bottom.optJSONArray("btnInfo");
					if (btnInfoList != null && btnInfoList.length() > 0) {
						for (int i = 0; i < btnInfoList.length(); i++) {
							JSONObject object = btnInfoList.optJSONObject(i);
							if (object != null && !TextUtils.isEmpty(
									object.optString("btn_type")
							)) {
								BottomButtonInfo buttonInfo;
								String str = object.optString("btn_type");
								// 65535 is the char maximum and marks "no match", so an unknown
								// btn_type falls through both switches and sets no button.
								char c = 65535;
								// A string switch in hash form: "1", "2" and "3" hash to 49, 50
								// and 51, their character codes, and equals then confirms the
								// match. Example: "2" gives 50, then c = 1, which builds the rule
								// button.
								switch (str.hashCode()) {
									case 49:
										if (str.equals("1")) {
											c = 0;
											break;
										}
										break;
									case 50:
										if (str.equals("2")) {
											c = 1;
											break;
										}
										break;
									case 51:
										if (str.equals("3")) {
											c = 2;
											break;
										}
										break;
								}
								switch (c) {
									case 0:
										buttonInfo =
												new BottomButtonInfo();
										buttonInfo.content = object.optString(
												"btn_content"
										);
										buttonInfo.showTip = "1".equals(
												object.optString("tip_content")
										);
										JSONObject extInfo = object.optJSONObject("extInfo");
										if (extInfo != null) {
											buttonInfo.bookName = extInfo.optString(
													"bookName"
											);
											buttonInfo.author = extInfo.optString(
													"author"
											);
											buttonInfo.coverImage = extInfo.optString(
													"coverImage"
											);
											buttonInfo.inShelf = extInfo.optInt(
													"isInShelf"
											) == 1;
											buttonInfo.lastChapterName = extInfo.optString(
													"lastChapterName"
											);
											buttonInfo.gid = extInfo.optString("gid");
											extInfo.optString("cardData");
											extInfo.optBoolean("removeToast");
										}
										refreshBottomBtnParams.shelfButton = buttonInfo;
										break;
									case 1:
										// The rule button is set only when its content is
										// non-empty; otherwise the entry is skipped.
										if (!TextUtils.isEmpty(object.optString("btn_content"))) {
											BottomButtonInfo
													rquertinvesitgationConfig =
													new BottomButtonInfo();
											rquertinvesitgationConfig.clickType =
													object.optString("clicktype");
											rquertinvesitgationConfig.content =
													object.optString("btn_content");
											rquertinvesitgationConfig.ruleDoc =
													object.optString("rule_doc");
											refreshBottomBtnParams.ruleButton =
													rquertinvesitgationConfig;
											break;
										}
										break;
									case 2:
										buttonInfo =
												new BottomButtonInfo();
										buttonInfo.content = object.optString(
												"btn_content"
										);
										buttonInfo.showTip = "1".equals(
												object.optString("tip_content")
										);
										buttonInfo.scheme = object.optString(
												"scheme"
										);
										JSONObject tjsonObjectExtInfo =
												object.optJSONObject("extInfo");
										if (tjsonObjectExtInfo != null) {
											buttonInfo.bookName =
													tjsonObjectExtInfo.optString(
															"bookName"
													);
											buttonInfo.author =
													tjsonObjectExtInfo.optString(
															"author"
													);
											buttonInfo.coverImage =
													tjsonObjectExtInfo.optString(
															"coverImage"
													);
											buttonInfo.lastChapterName =
													tjsonObjectExtInfo.optString(
															"lastChapterName"
													);
											buttonInfo.gid =
													tjsonObjectExtInfo.optString(
															"gid"
													);
											tjsonObjectExtInfo.optString("cardData");
											tjsonObjectExtInfo.optBoolean("removeToast");
											buttonInfo.cid =
													tjsonObjectExtInfo.optString("cid");
											buttonInfo.isLastChapter =
													tjsonObjectExtInfo.optInt(
															"isLastChapter"
													) == 1;
											buttonInfo.chapter =
													tjsonObjectExtInfo.optString(
															"chapter"
													);
											buttonInfo.free =
													tjsonObjectExtInfo.optInt("free");
											buttonInfo.from =
													tjsonObjectExtInfo.optString(
															"from"
													);
											buttonInfo.query =
													tjsonObjectExtInfo.optString(
															"query"
													);
											buttonInfo.slog =
													tjsonObjectExtInfo.optString(
															"slog"
													);
											buttonInfo.updateTime =
													tjsonObjectExtInfo.optString(
															"updateTime"
													);
											// fromaction is read from the read button's own slog.
											// A slog that fails to parse only leaves fromAction as
											// it was.
											try {
												if (!TextUtils.isEmpty(
														buttonInfo.slog
												)) {
													refreshBottomBtnParams.fromAction =
															new JSONObject(
																			buttonInfo.slog
															)
																	.optString("fromaction");
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
										refreshBottomBtnParams.readButton =
												buttonInfo;
										break;
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					refreshBottomBtnParams = null;
				}
			}
			NovelRuntime.runOnUiThread(
					new ShowBottomButtonRunnable(this, refreshBottomBtnParams)
			);
		}
	}

	@Override
	@JavascriptInterface
	public void closeWindow() {
		Context context = getContext();
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}

	@Override
	@JavascriptInterface
	public void updateEnterDetailPageTime(String parameters) {
		checkMainThread();
		try {
			JSONObject jsonObject = new JSONObject(parameters);
			if (jsonObject.has("gid")) {
				long nid = NovelCommonUtils.parseLongSafe(jsonObject.getString("gid"));
				if (BookDataStore.getInstance().queryBook(nid, false) == null) {
					String type = jsonObject.optString("type");
					String name = jsonObject.getString("name");
					String author = jsonObject.optString("author");
					String image = jsonObject.optString("image");
					String free = TextUtils.equals(jsonObject.optString("free"), "0") ? "0" : "1";
					OnlineBookInfo localNote = new OnlineBookInfo();
					localNote.groupId = nid;
					localNote.novelName = name;
					localNote.author = author;
					localNote.coverUrl = image;
					localNote.freeFlag = free;
					localNote.accessTime = System.currentTimeMillis();
					// Same rule as in follow: only "third" gives content type 2.
					int contentType = (type == null || !type.equals("third")) ? 1 : 2;
					localNote.contentType = contentType;
					BookDataStore.getInstance().insertBook(localNote);
				} else {
					BookDataStore.getInstance().updateAccessTime(System.currentTimeMillis(), nid);
				}
			}
		} catch (Exception e) {
			Log.d("NovelCoreJavaScripInterface", StringBuilders.builderOf("updateEnterDetailPageTime error:").append(e.getMessage()).toString());
		}
	}

	@Override
	@JavascriptInterface
	public void openBeanRechargePage(String url) {
		checkMainThread();
		if (!TextUtils.isEmpty(url)) {
			String webUrl = "";
			String sp_key = "";
			try {
				JSONObject object = new JSONObject(url);
				webUrl = object.optString("url");
				sp_key = object.optString("callback");
			} catch (JSONException e) {
			}
			SharedPreferences prepreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
			SharedPreferences.Editor prepreferencesEditor = prepreferences.edit();
			prepreferencesEditor.putString("key_buy_more_callback_name", sp_key);
			prepreferencesEditor.apply();
			Intent intent = new Intent(getContext(), NovelPayActivity.class);
			intent.putExtra("bdsb_light_start_url", webUrl);
			intent.putExtra("bdsb_append_param", true);
			intent.putExtra("bdsb_wallet_appid", "YOUR_WALLET_APP_ID");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getContext().startActivity(intent);
		}
	}

	@Override
	@JavascriptInterface
	public void closeBeanRechargePage(String params) {
		checkMainThread();
		if (!TextUtils.isEmpty(params)) {
			String caller = "";
			try {
				JSONObject beanRechargeInfo = new JSONObject(params);
				beanRechargeInfo.optString("from");
				beanRechargeInfo.optString("result");
				caller = beanRechargeInfo.optString("caller");
			} catch (JSONException e) {
			}
			SharedPreferences prepreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
			SharedPreferences.Editor prepreferencesEditor = prepreferences.edit();
			prepreferencesEditor.putBoolean("key_buy_more_callback", true);
			prepreferencesEditor.apply();
			Context context = getContext();
			if (context instanceof Activity) {
				((Activity) context).finish();
			}
			if (!TextUtils.isEmpty(caller)) {
				if (caller.equalsIgnoreCase("native")) {
					BeanPayManager.getInstance().onRechargeResult(getContext());
				} else if (caller.equals("recharge_8_yuan_book_bean")) {
					BeanRechargeManager.INSTANCE.onRechargeFinished();
				}
			}
		}
	}

	@Override
	@JavascriptInterface
	public void deleteAccessRecord(String param) {
		checkMainThread();
		try {
			JSONArray paramObj = new JSONArray(param);
			for (int i = 0; i < paramObj.length(); i++) {
				String gid = paramObj.getJSONObject(i).getString("gid");
				// "all" clears every shelf and browsed book, using a HashSet so a book in both
				// lists is handled once, then returns and skips any later entries.
				if (TextUtils.equals(gid, "all")) {
					List<AbstractReaderModel> accessRecord = BookDataStore.getInstance().getShelfBooks();
					List<AbstractReaderModel> deleteRecord = BookDataStore.getInstance().getBrowsedBooks();
					Set<AbstractReaderModel> allBooks = new HashSet(accessRecord);
					allBooks.addAll(deleteRecord);
					for (AbstractReaderModel book : allBooks) {
						BookDataStore.getInstance().updateAccessTime(0, book.groupId);
					}
					return;
				}
				BookDataStore.getInstance().updateAccessTime(0, NovelCommonUtils.parseLongSafe(gid));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	@JavascriptInterface
	public void showShelfPositionGuide() {
		showShelfGuide(false);
	}

	/**
	 * Not shown while the new-user dialog is due. Apart from that it appears at most once: the
	 * guide opens only in fullscreen mode or when the top activity is the detail page, and the
	 * flag that blocks it from then on is written right after it starts.
	 */
	public final void showShelfGuide(boolean isFullscreen) {
		if (!NewUserDialogGate.shouldShowNewUserDialog()) {
			SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
			Activity currentActivity = NovelRuntime.getTopActivity();
			if (isFullscreen || (currentActivity instanceof DiscoveryNovelDetailActivity)) {
				if (!defaultSharedPreferences.getBoolean("shelf_position_guide", false)) {
					Intent intent = new Intent(getContext(), NovelFloatGuideActivity.class);
					intent.putExtra("guide_type", "shelf_position_guide");
					intent.putExtra("is_fullscreen", isFullscreen);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getContext().startActivity(intent);
					SharedPreferences.Editor editor = defaultSharedPreferences.edit();
					editor.putBoolean("shelf_position_guide", true);
					editor.apply();
				}
			}
		}
	}

	@Override
	@JavascriptInterface
	public void showNewUserBonus(String info) {
		NovelCommonUtils.showNewUserBonus(info, "detail");
	}

	@Override
	@JavascriptInterface
	public void onUserReceiveNewCoupon(String configStr) {
		try {
			JSONObject object = new JSONObject(configStr);
			int readCount = object.getInt("received_read_time");
			String uid = new String(Base64Encoder.encode(object.getString("uid").getBytes()));
			CouponManager instance = CouponManager.getInstance();
			if (TextUtils.equals(uid, instance.encodedUid)) {
				if (instance.readCountMap != null) {
					instance.readCountMap.put(readCount, 1);
				}
				if (readCount > instance.totalReadCounter) {
					instance.totalReadCounter = readCount;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	@JavascriptInterface
	public void novelSubIAP(String param) {
		try {
			JSONObject data = new JSONObject(param);
			String from = data.optString("from");
			int goods_id = data.optInt("goods_id");
			String ext = data.optString("ext");
			String callback = data.optString("callback");
			String appCode = data.optString("product_id");
			String desc = data.optString("desc");
			Float money = Float.valueOf(data.optString("price"));
			String appCode2 = data.optString("app_code");
			PayResultCallback resultCallback = new PayResultCallback(this, callback);
			PayStateHandler stateHandler = new PayStateHandler(this);
			NovelLog.logDebugWithTag("NovelWalletManagerWrapper", "prePay: productId:$productId,desc:$desc,money:$money,appCode:$appCode");
			WalletManager.prePay(appCode, desc, money, appCode2, from, goods_id, ext, new PaySuccessCallback(stateHandler, appCode2, resultCallback), new PayFailCallback(stateHandler));
		} catch (Exception e2) {
			NovelLog.logError(e2.toString());
		}
	}

	@Override
	@JavascriptInterface
	public void onTabSwitch(String param) {
		try {
			JSONObject paramObj = new JSONObject(param);
			this.mTabSwitchCallback = paramObj.optString("callback");
			SailorWebViewProxy webView = getWrappedWebView();
			if (!(webView == null || webView.webView.getParent() == null || webView.webView.getVisibility() != View.VISIBLE)) {
				int[] location = new int[2];
				webView.webView.getLocationInWindow(location);
				int webViewX = location[0];
				NovelRuntimeProvider.getAppContext();
				int screenWidth = ScreenUtils.screenWidth();
				// Report visibility only while the web view lies within one screen width.
				if (webViewX > (-screenWidth) && webViewX < screenWidth) {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("visible", true);
					webView.loadUrl((new StringBuilder()).append("javascript:").append(this.mTabSwitchCallback).append("(").append(jsonObject.toString()).append(")").toString());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The page the interface serves (null until one is attached). */
	public SailorWebViewProxy getNovelTab() {
		return getWrappedWebView();
	}

	/** The page (a web tab) was bound: its statistics id is kept for its duration reports. */
	public void loadPage(String pageId) {
		this.mTabPageId = pageId;
	}

	public String mTabPageId;

	/**
	 * Replaces the base handler's web view, so later getWrappedWebView calls, the callbacks
	 * included, go to this page.
	 */
	public void attachTab(SailorWebViewProxy wrappedWebView) {
		setWebView(wrappedWebView);
	}

	public String getPullRefreshCallback() {
		return this.pullCallback;
	}

	public String getPageUrl() {
		return this.mPageUrl;
	}

	public void setPageVisibilityListener(PageVisibilityListener l) {
		this.mPageVisibilityListener = l;
	}

	/** Kind of a stored book: 1 read on the site, 2 a third party's, 3 hidden; 0 for a downloaded file. */
	private static int contentTypeOf(AbstractReaderModel book) {
		// Anything other than an OnlineBookInfo gives 0, so getRecentAccessRecords labels it
		// "third" and shelfContainsOLNovel does not count it.
		return book instanceof OnlineBookInfo ? ((OnlineBookInfo) book).contentType : 0;
	}

	/** Told when the page reports itself visible (with its address). */
	public interface PageVisibilityListener {
		void onPageVisible(String pageUrl);
	}

	/** JS calls reach this object on the web view's bridge thread; debug builds note calls made on the main thread. */
	public void checkMainThread() {
		// Only logs and never changes the flow, and does nothing in non-debug builds.
		if (NovelRuntime.DEBUG && android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
			Log.d("NovelCoreJsInterface", "JS call on the main thread");
		}
	}

	public void setJsCallback(String callback) {
		this.callbackName = callback;
	}

	/** Runs the page's pending callback with the result. */
	public void invokeCallback(String result) {
		if (!TextUtils.isEmpty(this.callbackName)) {
			// JSONObject.quote turns the result into a JS string literal, and null becomes "".
			// Example: with callback cb and result a"b, the script is javascript:cb("a\"b").
			evaluateScript("javascript:" + this.callbackName + "(" + JSONObject.quote(result == null ? "" : result) + ")");
		}
	}

	/** Hands a JSON result to the page's named callback. */
	public void pushCallback(JSONObject result, String callback) {
		// Unlike the String overload, this leaves callbackName and the duration flow alone; an
		// empty callback name sends nothing.
		if (!TextUtils.isEmpty(callback)) {
			sendCallbackJson(result, callback);
		}
	}
}
