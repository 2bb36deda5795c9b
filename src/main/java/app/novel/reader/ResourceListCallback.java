/*
 * Answers a chapter-source list request by sending a page event to ReaderManager under the request
 * id it was built with. A non-null list is turned into PromoBookPage entries and sent with code 0,
 * together with the change-source task's complexLink. A null result, or a call to execute, sends
 * code 1 with an empty payload. The owner supplies the context, and the badge and catalog name for
 * each page.
 */
package app.novel.reader;

import app.novel.util.NovelUtils;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.story.DataServiceCallbackImpl;

import java.util.ArrayList;
import java.util.List;

import app.reader.data2.PromoBookPage;
import app.reader.data2.ReaderManager;
import app.novel.core.reader.model.ChapterSourceEntry;
import app.novel.model.ChapterSourceInfo;
import app.novel.sync.ChangeSourceTask;
import app.novel.core.reader.sync.ResourceRequest;
import app.encoding.util.Utils;

public class ResourceListCallback implements ResourceRequest.ResultListener {
    public final DataServiceCallbackImpl owner;
    public final long requestId;
    public final ChangeSourceTask source;

    public ResourceListCallback(DataServiceCallbackImpl impl, long requestId, ChangeSourceTask task) {
        this.owner = impl;
        this.requestId = requestId;
        this.source = task;
    }

    /**
     * This is the listener's failure path, which the debug log names onFail; it sends the same
     * code 1 event that a null result sends.
     */
    @Override
    public void execute() {
        if (DataServiceCallbackImpl.DEBUG) Log.d("DataServiceCallbackImpl", "onResourceListLoading: onFail");
        ReaderManager manager = ReaderManager.getInstance(DataServiceCallbackImpl.getContext(owner));
        manager.sendPageEvent(requestId, 1, new Object[0]);
    }

    @Override
    public void onSuccess(Object result) {
        List<?> sources = (List<?>) result;
        if (DataServiceCallbackImpl.DEBUG) Log.d("DataServiceCallbackImpl", "onResourceListLoading: handleResponse");
        if (sources != null) {
            List<PromoBookPage> list = new ArrayList<>();
            for (Object item : sources) {
                // Every element must be a ChapterSourceInfo or null, because any other type throws
                // ClassCastException here.
                ChapterSourceInfo info = (ChapterSourceInfo) item;
                // A source's address is its url, else its ctsrc (the source id the "changesrc"
                // answer names). Null entries and entries without either are dropped. The list
                // may end up empty, and success code 0 is still sent.
                String url = info == null ? null
                        : !TextUtils.isEmpty(info.getUrl()) ? info.getUrl() : info.getSource();
                if (info != null && !TextUtils.isEmpty(url)) {
                    // Each page carries a small JSON object, built from the paired key and value
                    // arrays, with the chosen address under "url" and an empty "cid".
                    String json = NovelUtils.buildJsonFromArrays(
                        new String[]{"url", "cid"},
                        new String[]{url, ""}
                    );
                    PromoBookPage page = new PromoBookPage(url, info.getChapterTitle(), json);
                    // the source's name ("bookname") is the page's id: its badge, which the source's row shows
                    page.pageId = info.bookName;
                    // The owner derives the badge and the imageUrl from the page as built so far,
                    // after its pageId has been set.
                    page.badge = DataServiceCallbackImpl.resolveBadge(owner, page);
                    page.imageUrl = DataServiceCallbackImpl.getCatalogName(owner, page);
                    list.add(page);
                }
            }
            if (DataServiceCallbackImpl.DEBUG) {
                StringBuilder sb = Utils.newBuilder("onResourceListLoading: onSuccess success size -> ");
                sb.append(list.size());
                Log.d("DataServiceCallbackImpl", sb.toString());
            }
            ReaderManager manager = ReaderManager.getInstance(DataServiceCallbackImpl.getContext(owner));
            // Code 0 is sent even when the list is empty, with source.complexLink as a further
            // argument, so source must not be null here.
            manager.sendPageEvent(requestId, 0, list, source.complexLink);
        } else {
            ReaderManager manager = ReaderManager.getInstance(DataServiceCallbackImpl.getContext(owner));
            manager.sendPageEvent(requestId, 1, new Object[0]);
        }
    }
}
