package novel.ad.request;

import app.novel.download.list.callbacks.NoOpCallback;
import app.novel.download.list.callbacks.AdVideoEventCallback;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.reader.NetworkUtils2;
import app.novel.util2.ReaderUtils;
import app.novel.sync.AdTaskHolder;
import app.novel.util.NovelUtils;
import app.novel.pay.ReaderPayPage;

/**
 * 此类用于拉去相关的广告数据
 * 目前主要有reward和video数据。
 */

public class NovelDataManager {
    public static NovelDataManager instance;

    /**
     * Returns one shared instance, created on first call.
     */
    public static synchronized NovelDataManager getInstance() {
        // Double Check
        if (instance == null) {
            synchronized (NovelDataManager.class) {
                if (instance == null) {
                    instance = new NovelDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * The wrapper turns a null response into onError, so callback only sees non-null results in
     * onSuccess.
     */
    public void fetchNovelDetail(int jump, long nid, String q, String extraData, DataCallback<NovelResponse> callback) {
        AdTaskHolder.AdTask rewardRequest = new RewardRequest(jump, nid, q, extraData);
        rewardRequest.listener = new NovelCallbackWrapper(this, callback);
        rewardRequest.executeAsync();
    }

    public void fetchVideoInfo(final DataCallback<NovelVideoInfo> callback, int chapterPrice, String lastId, String from, boolean isPlayScene) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(NetworkUtils2.AdStatistics.buildParams("" + ReaderUtils.getCommonParams()));

            // A negative price is left out of the request, so 0 is still sent.
            if (chapterPrice >= 0) {
                JSONObject novelJson = jsonObject.optJSONObject("novel");
                novelJson.put("chapter_price", chapterPrice);
            }
            // Empty or null lastId and from are not added to the request.
            if (!TextUtils.isEmpty(lastId)) {
                JSONObject novelJson = jsonObject.optJSONObject("novel");
                novelJson.put("fromaction", lastId);
            }
            if (!TextUtils.isEmpty(from)) {
                jsonObject.put("from", from);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If the parameter string could not be parsed as JSON, the unmodified string is sent,
        // without chapter_price, fromaction or from.
        AdTaskHolder.AdTask videoRequest = new VideoRequest(jsonObject == null ?

                NetworkUtils2.AdStatistics.buildParams("" + ReaderUtils.getCommonParams()) : jsonObject.toString(), isPlayScene);
        videoRequest.listener = new InfoFetchCallback(this, callback, isPlayScene);
        videoRequest.executeAsync();
    }

    /**
     * Never performs a sign-in. The callback always gets onError first, then a "fail" event is
     * reported.
     */
    public final void reportSignIn(DataCallback<NovelVideoInfo> callback) {
        if (callback != null) {
            callback.onError("");
        }
        NovelUtils.reportEvent("819",
                "click",
                "qiandao",
                "encouragead",
                "novel",
                "fail",
                null);
    }

    /** Forgets a callback the page no longer listens with (answers are handed to their own callback only). */
    public void removeCallback(DataCallback dataCallback) {
    }

    /**
     * Reports an earned reward (the "evareward" request): its amount, time and the book and chapter it was earned
     * for. Once the backend has granted it, the chapter's purchase page in the reader goes and the chapter (now
     * readable) is asked for again; then the caller's callback gets the answer.
     */
    public void reportReward(int reward, long time, String bookId, String chapterId, DataCallback callback) {
        fetchNovelDetail(reward, time, bookId, chapterId, new RewardGrantCallback(callback));
    }

    /** The answer of a reward report: a granted reward opens its chapter in the reader. */
    public static class RewardGrantCallback implements DataCallback<NovelResponse> {
        public final DataCallback callback;

        public RewardGrantCallback(DataCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(NovelResponse result) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ReaderPayPage.onBought();
                }
            });
            if (callback != null) {
                callback.onSuccess(result);
            }
        }

        @Override
        public void onError(String msg) {
            if (callback != null) {
                callback.onError(msg);
            }
        }
    }

    /** Asks for the reward video ad to show (the "eva" request). */
    public void requestAdInfo(DataCallback callback, int chapterPrice, String lastId, String from, boolean isPlayScene) {
        fetchVideoInfo(callback, chapterPrice, lastId, from, isPlayScene);
    }
}
