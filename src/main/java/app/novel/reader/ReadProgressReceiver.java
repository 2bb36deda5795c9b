/*
 * Parses a reading-progress intent, checks and normalizes its values, then hands a
 * ChapterUpdateTask to DbTask.Dispatcher to run in the background. The listView accessor and
 * refreshList are static helpers that take an instance.
 */
package app.novel.reader;

import app.novel.reader.ReadProgressReceiver;

import app.reader.menu3.ProgressUpdateTask;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.novel.ad.view.tracking.event.DbTask;
import bridge.impl.NovelSdk;

public class ReadProgressReceiver
{

    /**
     * Synchronized, so two intents delivered at the same time are checked and dispatched one at a
     * time.
     */
    public synchronized void onReceive(Context context, Intent intent)
    {
        if(intent != null)
        {
            String bookId = intent.getStringExtra("book_info_id");
            int bookType = intent.getIntExtra("book_info_type", -1);
            String readPosition = intent.getStringExtra("book_info_read_position");
            float readProgress = intent.getFloatExtra("book_info_read_progress", -1F);
            String chapter = intent.getStringExtra("book_info_current_chapter");
            int chapterType = intent.getIntExtra("book_info_current_chapter_type", 0);
            float chapterProgress = intent.getFloatExtra("book_info_chapter_progress", 0.0F);
            String chapterId = intent.getStringExtra("book_info_current_chapter_id");
            // A missing progress extra defaults to -1 and is rejected, as are a missing id or
            // position and a negative book type.
            if(!TextUtils.isEmpty(bookId) && bookType >= 0 && !TextUtils.isEmpty(readPosition) && readProgress >= 0.0F)
            {
                float clamped = readProgress;
                if(readProgress < 0.0F)
                    clamped = 0.0F;
                readProgress = clamped;
                // Progress above 100 resets to 0, for example 150 becomes 0 while 42.5 stays 42.5.
                if(clamped > 100F)
                    readProgress = 0.0F;
                // The task gets the application context instead of the caller's context.
                DbTask.Dispatcher.execute(new ChapterUpdateTask(this, context.getApplicationContext(), bookId, bookType, readPosition, readProgress, chapter, chapterType, chapterProgress, chapterId), "UpdateStoryProgressRunnable", 3);
            }
        }
    }

    /**
     * Copied once, when the class loads.
     */
    public static final boolean debugMode = NovelSdk.debugMode;

    public static boolean mDebug;

    public Object listView;

    public static Object getListView(ReadProgressReceiver inst) {
        return inst.listView;
    }

    public static void refreshList(ReadProgressReceiver readProgressReceiver) {
    }
}
