package reader.preload;

import android.graphics.Canvas;

import com.baidu.searchbox.reader.litereader.view.TextPageView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.image.ImageUtils2;
import app.novel.util2.ReaderUtils;
import app.reader.data2.ReaderViewHost;
import app.reader.menu.ReaderBridge;
import engine.text.core.paint.context.PaintContext;
import app.tasks.LoadContext;
import app.tasks.TextLine;

/**
 * Builds per-page index ranges for one chapter and passes them to the view host under
 * "NOTIFY_PRELOAD_HUDONG_DATA".
 */
public final class PreloadTask implements Runnable {
    public final int chapterIndex;

    public PreloadTask(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    @Override
    public void run() {
        ReaderViewHost viewHost = ReaderBridge.getViewHost();
        Set<String> cidSet = null;
        if (viewHost != null) {
            // The value stored under this key must be a Set<String>. This cast is outside the try
            // block, so another type ends run() with an exception.
            cidSet = (Set<String>) viewHost.getExtraValue("GET_HUDONG_CACHE_CID_MAP", null);
        }
        String cid = ImageUtils2.getCidAt(chapterIndex);
        // Chapters whose cid is already in the set are skipped. With no host or no set, the
        // chapter is always processed.
        if (cidSet == null || !cidSet.contains(cid)) {
            // A new blank Canvas supplies the paint context that chapter layout is measured
            // against.
            PaintContext ctx = TextPageView.Uc50RyāUc50Ryбā(new Canvas(), ReaderBridge.getReaderContext());
            int index = chapterIndex;
            try {
                JSONArray jsonArray = new JSONArray();
                List<LoadContext> chapterList = ReaderUtils.buildChapterList(ctx, index);
                // A null or empty chapter list sends nothing to the host.
                if (chapterList != null && !chapterList.isEmpty()) {
                    for (int i = 0; i < chapterList.size(); i++) {
                        // Both ends start at 0, so entries that are null or have no lines give a
                        // 0–0 span and are dropped below.
                        int startIndex = 0;
                        int endIndex = 0;
                        LoadContext loadContext = chapterList.get(i);
                        if (loadContext != null) {
                            ArrayList<TextLine> lines = loadContext.openElements;
                            if (lines != null && !lines.isEmpty()) {
                                startIndex = ReaderUtils.findFirstIntItem(loadContext.openElements);
                                endIndex = ReaderUtils.findLastIntItem(loadContext.openElements);
                            }
                        }
                        // Only positive spans are kept. For example, si 3 and ei 10 is sent, while
                        // equal indices are not.
                        if (endIndex - startIndex > 0) {
                            jsonArray.put(new JSONObject().put("si", startIndex).put("ei", endIndex));
                        }
                    }

                    // The host is fetched again here, so the payload goes to the current host, not
                    // the one read at the start.
                    ReaderViewHost viewHost2 = ReaderBridge.getViewHost();
                    if (viewHost2 != null) {
                        try {
                            JSONObject json = new JSONObject();
                            json.put("cid", cid);
                            json.put("array", jsonArray);
                            // Payload shape is {"cid": cid, "array": [{"si": start, "ei": end},
                            // ...]}. The array may be empty.
                            viewHost2.putParam("NOTIFY_PRELOAD_HUDONG_DATA", json);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
