package app.novel.reader;

import com.baidu.searchbox.story.DataServiceCallbackImpl;

import java.util.HashMap;

import app.reader.data2.ReaderManager;

import app.novel.model.ChapterInfo;

import app.novel.utils.ResultListener;

import bridge.impl.NovelSdk;

public final class PageLoadCallback implements ResultListener {
    public final String gid;
    public final String chapterKey;
    public final int dataType;

    public PageLoadCallback(String gid, String chapterKey, int dataType) {
        this.gid = gid;
        this.chapterKey = chapterKey;
        this.dataType = dataType;
    }

    @Override
    public void execute() {
    }

    @Override
    public void onResult(Object object) {
        ChapterInfo chapterInfo = (ChapterInfo) object;
        // Only status 100 is cached; other statuses change nothing.
        if (chapterInfo.getStatusCode() == 100) {
            // Content is cleared before caching, so the cache holds metadata only.
            chapterInfo.setContent("");
            HashMap<String, ChapterInfo> cache = DataServiceCallbackImpl.chapterInfoCache;
            // Without the shared cache, no order is submitted and no repaint is asked for.
            if (cache != null) {
                cache.put(gid, chapterInfo);
                app.ads.PayOrder payOrder = new app.ads.PayOrder(chapterKey, dataType, gid, chapterInfo.getAffordable(), chapterInfo.getAutoBuyText(), chapterInfo.getTagText());
                app.ads.NovelAdRepository.instance.cacheOrderByKey(payOrder);
                // Repaint is requested last, after the cache and order are updated.
                ReaderManager.getInstance(NovelSdk.getAppContext()).putSetting("resetAndRepaint", null);
            }
        }
    }
}
