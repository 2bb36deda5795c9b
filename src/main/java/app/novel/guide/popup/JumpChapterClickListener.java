/*
 * Dialog button handler that moves the reader to a saved chapter position and then finishes the
 * guide activity. In lite mode the position goes out as a JSON event string; otherwise the reader
 * jumps directly.
 */
package app.novel.guide.popup;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import org.json.JSONException;
import org.json.JSONObject;

import bridge.impl.NovelSdk;
import app.discovery.novel.listener.NovelLog;
import novel.sdk.core.biz.main.model.ChapterProgress;
import app.reader.data2.ReaderManager;

public class JumpChapterClickListener implements DialogInterface.OnClickListener {
    public final NovelFloatGuideActivity activity;
    public final ChapterProgress chapter;

    public JumpChapterClickListener(NovelFloatGuideActivity activity, ChapterProgress chapter) {
        this.activity = activity;
        this.chapter = chapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (NovelFloatGuideActivity.isLiteMode(this.activity)) {
            // If a put fails, the stack trace is logged and the JSON built so far is still sent,
            // so the event may lack the later keys.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("lastReadChapterId", this.chapter.chapterId);
                jsonObject.put("lastReadChapterIndex", this.chapter.chapterIndex);
                jsonObject.put("chapterProgress", this.chapter.progress);
            } catch (JSONException exception) {
                NovelLog.logStackTrace(NovelFloatGuideActivity.TAG);
            }
            ReaderManager.getInstance(NovelSdk.getContext()).sendEvent("jump_chapter_for_lite", jsonObject.toString());
        } else {
            // Only readPosition and progress are used here; chapterId and chapterIndex are read
            // just in lite mode.
            ReaderManager.getInstance(NovelSdk.getContext()).jumpToChapter(this.chapter.readPosition, this.chapter.progress);
        }
        this.activity.finish();
    }


}
