/*
 * Loads recommended novels for the current book page by page, and opens a detail screen for a
 * clicked one. loadNovelList sends a RecommendRequest whose TtsVoiceListCallback carries this
 * presenter. NovelListLoadTask, given that callback and a list, replaces the listener's items,
 * then fills the static cachedNovels or calls retryLoad. onNovelClicked reads cachedNovels, so
 * clicks only take effect after a non-empty page has been cached.
 */
package app.reader.tts;

import android.content.Intent;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.novel.reader.tts.widget.VoicePlayerAdView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.reader.chapter.ReaderState;
import app.tts.stat.ReaderTtsStat;
import app.tts.stat.TtsReporter;
import tts.blur.callback.ItemsListener;
import app.comment.chapter.RecommendRequest;
import com.core.app.discovery.novel.recommend.book.AdBookItem;
import app.novel.utils.NovelActivityUtils;
import app.novel.sync.AdTaskHolder.NovelBaseTask;
import bridge.impl.NovelSdk;
import runtime.common.base.thread.pool.main.EventDispatcher;
import runtime.util.text.builder.StringBuilderUtil;

public class NovelListPresenter implements VoicePlayerAdView.AdController {
    
    /**
     * Built once at class load from NovelActivityUtils' base URL, and sent as key_request_url for
     * every detail screen.
     */
    public static final String detailUrl = NovelActivityUtils.getBaseUrl() + "/detail?action=novel&type=detail";
    
    /**
     * Static, so shared by every presenter; it holds the last non-empty list, and clicked
     * positions index into it.
     */
    public static List<AdBookItem> cachedNovels;
    public ItemsListener listener;
    /**
     * 1-based page sent with each RecommendRequest; loadNextPage raises it.
     */
    public int pageIndex = 1;

    
    public NovelListPresenter(ItemsListener listener) {
        this.listener = listener;
    }

    public static ItemsListener getListView(NovelListPresenter presenter) {
        return presenter.listener;
    }

    // Returns the page index before decrementing it
    public static int decrementPageIndex(NovelListPresenter presenter) {
        // Postfix decrement: with pageIndex 3 this returns 3 and leaves 2.
        return presenter.pageIndex--;
    }

    public static void retryLoad(NovelListPresenter presenter) {
        presenter.scheduleLoad();
    }

    // moreuRefresh is true when the next page is requested
    public final void loadNovelList(final boolean moreuRefresh) {
        // Without an open book there is no id to request, so nothing is loaded and no callback
        // fires.
        if (ReaderState.getInstance().bookInfo == null) {
            return;
        }
        String gid = ReaderState.getInstance().bookInfo.id;
        NovelBaseTask request = new RecommendRequest(gid, pageIndex);
        request.listener = new TtsVoiceListCallback(this, moreuRefresh);
        request.executeAsync();
    }
    
    public void onNovelClicked(int itemPosition) {
        // Position must lie in 0..size-1; with 5 cached items, position 5 is ignored.
        if (cachedNovels != null && itemPosition < cachedNovels.size() && itemPosition >= 0) {
            TtsReporter.getInstance().reportRecommendClick();
            AdBookItem item = cachedNovels.get(itemPosition);
            if (item != null) {
                Intent intent = new Intent(NovelSdk.getContext(), DiscoveryNovelDetailActivity.class);
                
                JSONObject detailJson = new JSONObject();
                try {
                    detailJson.put("gid", item.bookId);
                    detailJson.put("fromaction", NovelHomeActivity.fromAction);
                    detailJson.put("frombox", true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Post body is the JSON prefixed by data=.
                String data = StringBuilderUtil.newBuilder("data=").append(detailJson.toString()).toString();
                String title = item.title;
                intent.putExtra("key_request_url", detailUrl);
                intent.putExtra("key_request_method", "post");
                intent.putExtra("key_request_postdata", data);
                intent.putExtra("key_novel_title", title);
                intent.putExtra("key_need_params", true);
                JSONObject paramsJsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                jsonArray.put("3");
                try {
                    paramsJsonObject.put("toolids", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.putExtra("toolbaricons", paramsJsonObject.toString());

                // Lets startActivity work when the SDK context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                NovelSdk.getContext().startActivity(intent);
            }
            // Runs for any valid position, even when the item is null and no screen opens.
            ReaderState.getInstance().releaseCursor();
            ReaderTtsStat.getInstance().reportReaderDestroy();
        }
    }

    @Override
    public void applyNovelList() {
        // Shows cached items at once, then requests the current pageIndex as a non-append load.
        if (cachedNovels != null && cachedNovels.size() > 0 && listener != null) { //Cached data non-null
            listener.clearItems();
            listener.setItems(cachedNovels);
        }
        loadNovelList(false);
    }

    @Override
    public void loadNextPage() {
        TtsReporter.getInstance().reportTranslateSwitch();
        // Raised before loading, so from page 1 the request asks for page 2.
        pageIndex++;
        loadNovelList(true);
    }

    public final void scheduleLoad() {
        EventDispatcher.post(new TtsVoiceListRunnable(this));
    }
}
