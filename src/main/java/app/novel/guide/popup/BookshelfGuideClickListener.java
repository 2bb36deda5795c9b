/*
 * Click handler that sends the user from the float guide to the bookshelf. If text-to-speech is
 * running, it opens a second guide screen asking to stop it instead. Otherwise it schedules the
 * bookshelf tab and reports the click. In both cases the current guide activity is finished
 * afterwards.
 */
package app.novel.guide.popup;

import bridge.impl.NovelSdk;
import app.novel.ad.view.tracking.event.Scheduler;
import app.novel.util.NovelUtils;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.novel.reader.UbcTtsFlow;
import bridge.impl.AppContextHolder;

public class BookshelfGuideClickListener implements View.OnClickListener {
    public final NovelFloatGuideActivity guideActivity;
    public final boolean fromShelf;
    public final boolean addedToShelf;
    public final String source;
    public final String slot;
    public final String bookId;
    public final String extra;
    public final String trackingExtra;

    public BookshelfGuideClickListener(NovelFloatGuideActivity guideActivity, boolean fromShelf, boolean addedToShelf, String source, String slot, String bookId, String extra, String trackingExtra) {
        this.guideActivity = guideActivity;
        this.fromShelf = fromShelf;
        this.addedToShelf = addedToShelf;
        this.source = source;
        this.slot = slot;
        this.bookId = bookId;
        this.extra = extra;
        this.trackingExtra = trackingExtra;
    }

    @Override
    public void onClick(View v) {
        // The TTS flag is a static value read at click time; the new guide is launched from the
        // current activity with NEW_TASK and full-screen extras.
        if (UbcTtsFlow.ttsActive) {
            Intent intent = new Intent(AppContextHolder.getCurrentActivity(), NovelFloatGuideActivity.class);
            intent.putExtra("guide_type", "stop_tts_for_goto_book_shelf_dlg");
            intent.putExtra("is_fullscreen", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContextHolder.getCurrentActivity().startActivity(intent);
        } else {
            // Posted 100 ms later, so the tab opens only after this method has already finished
            // the guide activity.
            Scheduler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    NovelHomeActivity.openHomeTab(NovelSdk.getContext(), "reader", NovelHomeActivity.TabType.BOOKSHELF);
                }
            }, 100);
            if (this.addedToShelf) {
                Scheduler.reportEvent("novel", "click", "addedtoshelf", "yes", null);
            } else {
                // A blank source falls back to NovelUtils.getDefaultSource, which is called with
                // addedToShelf, and that flag is always false on this branch.
                Scheduler.reportAddToShelf(TextUtils.isEmpty(this.source) ? NovelUtils.getDefaultSource(addedToShelf) : this.source, "click", slot, "addedtoshelf_yes", bookId, extra, trackingExtra);
            }
        }
        this.guideActivity.finish();
    }
}
