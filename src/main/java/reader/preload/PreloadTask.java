package reader.preload;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Set;

import app.image.ImageUtils2;
import app.reader.ui.ReadingController;
import app.tasks.ControlTracker;
import app.reader.data2.ReaderViewHost;
import app.reader.menu.ReaderBridge;

/**
 * Builds per-page paragraph ranges for one chapter and passes them to the view host under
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
            // The chapter's pages as the reading view lays them out (its current size and font).
            ReadingController controller = ReaderBridge.getReaderController();
            if (controller == null || controller.textView == null) {
                return;
            }
            try {
                JSONArray jsonArray = new JSONArray();
                List<ControlTracker> pages = controller.textView.getChapterPages(chapterIndex);
                // A null or empty page list sends nothing to the host.
                if (pages != null && !pages.isEmpty()) {
                    for (ControlTracker page : pages) {
                        // Each page's paragraph span: the paragraph it starts in to the one it ends in.
                        int startIndex = page != null && page.startCursor != null ? page.startCursor.getParagraphIndex() : 0;
                        int endIndex = page != null && page.endCursor != null ? page.endCursor.getParagraphIndex() : 0;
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
