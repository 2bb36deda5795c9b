package novel.sdk.component.bookdetail.tracking.event;

import app.novel.ad.detail.button.video.ui.ClickRunnable;
import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailAddToShelfViewLarge;
import app.novel.detail.entry.NovelEntryDefault;
import app.novel.detail.click.AddToShelfCallback;
public class ClickTracker {

    public static void track(NovelBookDetailAddToShelfViewLarge a0, Class<NovelEntryDefault> a1, AddToShelfCallback a2) { // GEN
        
    }

    public static void trackClick(ClickRunnable clickRunnable) {
    }
}
