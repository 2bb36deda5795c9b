/*
 * Handles the reader guide popup's choice: it broadcasts the choice within this app's package,
 * schedules a shelf-add task and a delayed toast report when the book is added, or deletes a type
 * 4 book's catalog file when it is not, then reports the click and finishes the guide activity. A
 * lazily created singleton acts as the guide lifecycle listener. onGuideDestroy and the static
 * finishFloatingActivity both tell ReaderManager's textStyle callback to finish its activity.
 * onGuideDestroy also drops the singleton, so the next getInstance builds a fresh controller.
 */
package app.novel.guide.popup;

import android.app.Activity;
import android.content.Intent;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.novel.util.NovelUtils;
import app.reader.data2.BookInfo;
import reader.listener.ActivityCallback;
import app.reader.data2.ReaderManager;
import app.discovery.novel.listener.NovelHomeRefresher2;
import app.discovery.novel.listener.NovelStatsReporter;
import novel.pay.preview.NovelEventReporter;
import app.novel.ad.view.tracking.event.NovelTrackingEvent;

public class FloatGuideController implements NovelFloatGuideActivity.GuideLifecycleListener {

    public static FloatGuideController instance;

    /**
     * Does nothing when ReaderManager has no textStyle callback set.
     */
    public static void finishFloatingActivity(Activity activity) {
        ActivityCallback textStyle = ReaderManager.getInstance(activity).textStyle;
        if (textStyle != null) {
            textStyle.finishActivity();
        }
    }

    /**
     * isAdd picks the confirm or cancel path; status only travels in the broadcast, as
     * key_novel_read.
     */
    public void showFollowUpdate(NovelFloatGuideActivity activity, boolean isAdd, BookInfo novel, boolean status) {
        Intent intent = new Intent("com.baidu.searchbox.discovery.novel.ACTION_NOVEL_FOLLOW_UPDATE");
        intent.putExtra("key_novel_info", novel);
        intent.putExtra("key_novel_add_bookshelf", isAdd);
        intent.putExtra("key_novel_read", status);
        intent.putExtra("key_timestamp", System.currentTimeMillis());
        // Setting the package limits delivery of the broadcast to receivers inside this app.
        intent.setPackage(activity.getPackageName());
        activity.sendBroadcast(intent);

        if (isAdd) {
            if (novel != null) {
                // Type 4 books get -1 instead of an id parsed by NovelUtils.parseLongSafe; any
                // other type has its bookId parsed.
                long parsedId = novel.type != 4 ? NovelUtils.parseLongSafe(novel.bookId) : -1;
                NovelTrackingEvent.enqueueTask(new ShelfAddTask(this, novel, parsedId), "addNovel", 3);
                NovelStatsReporter.reportPageEvent("add_novel", "reader_popup", NovelEventReporter.getPageSource(), novel.bookId);
            }
            // Posted 200 ms later, outside the novel null check, so it is scheduled on every add.
            NovelTrackingEvent.postDelayed(new ToastUbcReportTask(this, novel), 200);
        } else if (novel != null && novel.type == 4) {
            NovelUtils.deleteCatalogFile(String.valueOf(novel.bookId));
        }

        String actionValue = isAdd ? "confirm" : "cancel";
        NovelTrackingEvent.reportEvent("novel", "click", "reader_popup", actionValue, null);

        // The guide activity is finished first; read-time state is then cleared and
        // FinishActivityTask runs 100 ms later.
        activity.finish();
        NovelHomeRefresher2.ReadTimeTaskManager.clearState();
        NovelTrackingEvent.postDelayed(new FinishActivityTask(this, activity), 100);
    }

    public static FloatGuideController getInstance() {
        // Double-checked: the lock is taken only while no instance exists, and the second check
        // stops two threads from both creating one.
        if (instance == null) {
            synchronized (FloatGuideController.class) {
                if (instance == null) {
                    instance = new FloatGuideController();
                }
            }
        }
        return instance;
    }

    @Override public void onGuideDestroy(Activity activity) {
        ActivityCallback textStyle = ReaderManager.getInstance(activity).textStyle;
        if (textStyle != null) {
            textStyle.finishActivity();
        }
        // Clearing the singleton lets getInstance create a new controller for the next guide.
        instance = null;
    }

    @Override
    public void onGuideStart(Activity activity) {
    }

    @Override
    public void onGuideStop(Activity activity) {
    }
}
