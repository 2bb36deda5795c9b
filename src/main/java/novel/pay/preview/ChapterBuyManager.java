/*
 * Keeps one shared purchase context (target chapter, book id, item id, index and mode) and starts
 * the async tasks that load or buy paid chapters. Each request method builds a task, attaches a
 * listener adapter that receives this manager, and calls executeAsync, so results come back
 * through those adapters. buyNext reads the stored context to pick one of three request paths.
 * setPurchaseTarget, plus direct writes to mode and index, must happen before buyNext for it to
 * use the right target.
 */
package novel.pay.preview;

import app.novel.sync.AdTaskHolder;
import app.novel.pay.listener.SinglePurchaseCallback;
import app.novel.pay.listener.PayInfoCallback;
import app.novel.pay.listener.PaySingleController;
import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import app.discovery.novel.listener.DbBase;
import app.novel.model.AdVideoInfo;
import app.novel.model.BuyResponse;
import app.novel.model.ChapterInfo;
import app.novel.model.ChapterList;
import app.novel.model.ProductParser;
import app.novel.util.NovelUtils;
import app.novel.sync.BuyBookTask;
import app.novel.sync.BuyChapterTask;
import app.novel.sync.BuyChapterTask2;
import app.novel.sync.BuyTask;
import app.novel.sync.ChapterBuyRequest;
import app.novel.utils.NovelApi;
import app.novel.sync.OrderTask;
import app.reader.data2.ClickRecord;
import app.reader.data2.ReaderManager;
import novel.tts.state.TtsMenu;
import novel.tts.state.TtsPlayback;

public final class ChapterBuyManager {
    /**
     * Numeric book key reused by buyNext and by the actionType 1 branch of handleAdVideo.
     */
    public long itemId;
    public ClickRecord chapter;
    public String bookId;
    public int index;
    /**
     * Selects the buyNext path: 0 runs loadChapters, 1 runs buyChapter, 2 runs loadBuyInfo, and
     * any other value does nothing.
     */
    public int mode;
    public ContentValues contentValues = new ContentValues();
    /**
     * Receives ad video info that handleAdVideo does not handle itself; may be null, in which case
     * that info is dropped.
     */
    public PayActionCallback callback;

    /**
     * Lazily created by getInstance and shared by every caller.
     */
    public static ChapterBuyManager instance;

    /**
     * A null response is ignored; otherwise the order id and source start an OrderTask whose
     * adapter keeps both this manager and the response.
     */
    public final void handleBuyResponse(BuyResponse response) {
        if (response != null) {
            OrderTask task = new OrderTask(response.naOrderId, response.source);
            task.listener = new ChapterPayCallbackAdapter(this, response);
            task.executeAsync();
        }
    }

    /**
     * Maps the view mode to the request's scope: "all" stays "all", "chapter" becomes "one", and
     * anything else, null included, becomes the empty string. The original view mode is sent as
     * well.
     */
    public void loadChapters(Context context, String currentViewMode, long jsInterface, ClickRecord clickRecord, int i) {
        String current = "all";
        if (!TextUtils.equals("all", currentViewMode)) {
            if (TextUtils.equals("chapter", currentViewMode)) {
                current = "one";
            } else {
                current = "";
            }
        }
        // -1 means the value stored for this book is used
        if (i == -1) {
            // If the stored value is missing or not an integer, the exception is caught and i
            // stays -1, so -1 is sent in the request.
            String convertDownloadTask = DbBase.BookDataStore.getStore().getAutoBuyState(jsInterface);
            try {
                i = Integer.valueOf(convertDownloadTask);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // The chapter id comes from the "cid" field of sourceKey and falls back to
        // statParams.chapterId; it stays empty when clickRecord is null.
        String cid = "";
        if (clickRecord != null) {
            cid = NovelUtils.getJsonField(clickRecord.sourceKey, "cid");
            if (TextUtils.isEmpty(cid)) {
                if (clickRecord.statParams != null) {
                    cid = clickRecord.statParams.chapterId;
                }
            }
        }

        ChapterBuyRequest request = new ChapterBuyRequest(jsInterface, cid, "reader", currentViewMode, current, i);
        request.listener = new PayResultHandler(this);
        request.executeAsync();

    }

    /**
     * The caller's listener receives the ChapterList result directly, with no adapter in between.
     */
    public void loadBuyResult(Context context, long jsInterface, String chapterId, int purchase, AdTaskHolder.ResultListener<ChapterList> resultListener) {
        BuyTask task = new BuyTask(jsInterface, chapterId, "reader", purchase);
        task.listener = resultListener;
        task.executeAsync();
    }

    /**
     * Returns true unless the current chapter's status_code is 103. Any exception, such as a
     * missing or non-numeric field, is caught and leaves the result true.
     */
    public boolean canRead(Context context) {
        boolean canRead = true;
        try {
            ClickRecord clickRecord = (ClickRecord) ReaderManager.getInstance(context).invoke("getCurrentChapter", new Object[0]);

            if (clickRecord != null) {
                int code = Integer.valueOf(NovelUtils.getJsonField(clickRecord.sourceKey, "status_code")).intValue();
                if (code == 103) {
                    canRead = false;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return canRead;
    }

    /**
     * handleAdVideo and buyNext both pass itemId here.
     */
    public void loadBuyInfo(Context context, long goldAmount) {
        BuyBookTask task = new BuyBookTask(goldAmount);
        task.listener = new BuyInfoCallback(this);
        task.executeAsync();
    }

    /**
     * Drives two flags with the same value: the tone menu visibility and the trial-dialog flag.
     */
    public void setAutoBuy(boolean newTabMode) {
        TtsMenu.Tone.ToneMenuManager.getInstance().setToneMenuVisible(newTabMode);
        TtsPlayback.TtsPlaybackState.isShowingTrialDialog = newTabMode;
    }


    /**
     * A non-empty currentUrl is used as the chapter id as given. For example, an empty currentUrl
     * with no "cid" in sourceKey falls back to statParams.chapterId.
     */
    public void buyChapter(Context context, long jsInterface, String currentUrl, ClickRecord clickRecord, int i, int purchase) {
        String cid = currentUrl;
        if (TextUtils.isEmpty(cid)) {
            cid = "";
            if (clickRecord != null) {
                cid = NovelUtils.getJsonField(clickRecord.sourceKey, "cid");
                if (TextUtils.isEmpty(cid)) {
                    if (clickRecord.statParams != null) {
                        cid = clickRecord.statParams.chapterId;
                    }
                }
            }
        }
        // A purchase value of -1 is resolved from the stored auto-buy state in the same way as in
        // loadChapters.
        if (purchase == -1) {
            String convertDownloadTask = DbBase.BookDataStore.getStore().getAutoBuyState(jsInterface);
            try {
                purchase = Integer.valueOf(convertDownloadTask);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        BuyChapterTask2 task = new BuyChapterTask2(jsInterface, cid, "buy", "chapter", i, purchase);
        task.listener = new PayResultCallback2(this);
        task.executeAsync();
    }

    /**
     * The cid and purchase values are passed unchanged, so -1 is not resolved here.
     */
    public void fetchBuyPreview(Context context, long jsInterface, String cid, int i, int purchase, AdTaskHolder.ResultListener<ProductParser> resultListener) {
        BuyChapterTask task = new BuyChapterTask(jsInterface, cid, "reader", i, purchase);
        task.listener = resultListener;
        task.executeAsync();
    }

    /**
     * The method itself is synchronized, so the inner lock and second null check repeat a guard
     * that is already in place.
     */
    public static synchronized ChapterBuyManager getInstance() {
        if (instance == null) {
            synchronized (ChapterBuyManager.class) {
                if (instance == null) {
                    instance = new ChapterBuyManager();
                }
            }
        }
        return instance;
    }


    public boolean isPreviewShowing(Context context) {
        Object showing = ReaderManager.getInstance(context).invoke("isPayPreviewShowing", new Object[0]);
        // A null result counts as not showing.
        return showing != null ? (boolean) showing : false;
    }


    /**
     * With actionType 1, buy info is reloaded for itemId and the callback is not notified; every
     * other type goes only to the callback.
     */
    public void handleAdVideo(AdVideoInfo videoInfo) {
        if (videoInfo == null) {
            return;
        }
        if (videoInfo.actionType == 1) {
            loadBuyInfo(null, this.itemId);
            return;
        }
        if (callback != null) {
            callback.onAdVideoInfo(videoInfo);
        }
    }

    /**
     * The callback parameter, not the field of the same name, is handed to both result adapters
     * together with this manager.
     */
    public void submitRating(String chapterId, String chapterUrl, Float rating, String comment, PayActionCallback callback) {
        NovelApi.NovelActivityUtils.submitRating(chapterId, chapterUrl, rating, comment,
                new RatingResponseCallback(this, callback), new StringResultCallback(this, callback));
    }


    /**
     * Each path passes -1 where it can, so the stored auto-buy state is used; mode 0 passes bookId
     * in loadChapters' view-mode slot.
     */
    public void buyNext(Context context) {
        if (mode == 0) {
            loadChapters(context, bookId, itemId, chapter, -1);
        } else if (mode == 1) {
            buyChapter(context, itemId, "", chapter, index, -1);
        } else if (mode == 2) {
            loadBuyInfo(context, itemId);
        }
    }

    /**
     * Sets only the three fields buyNext reuses; mode and index must be set separately.
     */
    public void setPurchaseTarget(ClickRecord chapter, String bookId, long id) {
        this.chapter = chapter;
        this.bookId = bookId;
        this.itemId = id;
    }

    /**
     * A null info is ignored; otherwise the volume id goes to parseBuyInfo and the discount text
     * to parseDiscountInfo.
     */
    public void applyPayState(ChapterInfo info) {
        if (info != null) {
            ChapterInfo.parseBuyInfo(info.getVolumeId());
            ChapterInfo.parseDiscountInfo(info.getDiscountText());
        }
    }

    public ContentValues buyInfoValues;
    public int buyMode;
    public String buyType;
    public long lastLoadTime;
    public PayActionCallback payCallback;
    public PaySingleController payController;
    public int position;
    public String purchaseBuyType;
    public long purchaseGid;
    public int purchaseIndex;
    public ClickRecord purchaseRecord;
    public ContentValues values;

    public Object fetchBuyInfo(Context context, long time, String text, int value, PreviewResultListener previewResultListener) {
        return null;
    }

    public void handleBuyResult(BuyResponse buyResponse) {
    }

    /**
     * Alias for getInstance that returns the same singleton.
     */
    public static ChapterBuyManager instance() {
        return getInstance();
    }

    public void loadPayInfo(Context context, long time, String text, int value, PayInfoCallback payInfoCallback) {
    }

    /** The offer taken in the book sale pop-up: handled as handleAdVideo does. */
    public void setAdInfo(AdVideoInfo value) {
        handleAdVideo(value);
    }

    public Object purchase(Context context, long time, String text, int value, SinglePurchaseCallback singlePurchaseCallback) {
        return null;
    }


}
