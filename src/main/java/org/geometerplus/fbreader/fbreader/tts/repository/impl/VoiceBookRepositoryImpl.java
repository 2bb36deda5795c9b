/*
 * Starts loading a book's content for speech through a shared catalog task controller. Online read
 * types get a directory-load task, the offline type gets a book-load task, and a speed change
 * starts a chapter load. Each path gets the controller from ReaderUtils, builds a cache key with
 * FileCache, wraps the caller's SpeedResultCallback in a listener, and dispatches the task. When
 * the context or controller is missing, some paths report onProgress(0) and others return
 * silently.
 */
package org.geometerplus.fbreader.fbreader.tts.repository.impl;

import android.content.Context;
import android.text.TextUtils;

import org.geometerplus.fbreader.book.Book;

import novel.app.module.reader.load.LoadMode;

import app.reader.tts.callback.SpeedResultCallback;
import app.reader.tts.callback.TtsActionListener;

import app.book.text.ModelListCache;
import app.book.text.LoadState;
import app.book.text.ReadType;

import app.online.catalog.load.LoadOnlineChapterTask;
import app.online.catalog.load.OnlineDirectoryLoadTask;
import app.online.catalog.load.CatalogTaskController;
import app.online.catalog.load.BookLoadTask2;

import app.cache2.EventListener2;
import app.cache2.FileCache;

import app.novel.util2.ReaderUtils;

import app.reader.tts.callback.ReaderTtsHolder.CallbackForwarder;
import app.reader.tts.callback.ReaderTtsHolder.TtsCallback;

public class VoiceBookRepositoryImpl implements TtsActionListener{

    /**
     * Public and mutable; when it is null, loadVoices reports onProgress(0) and onSpeedChanged
     * returns without calling back.
     */
    public Context mContext;

    public VoiceBookRepositoryImpl(Context context){
        this.mContext = context;
    }

    /** The listener's name for {@link #loadVoices}: loads the book's catalog (online) or text (offline). */
    @Override
    public void onTtsAction(String novelUrl, Book book, ModelListCache cache, SpeedResultCallback callback) {
        loadVoices(novelUrl, book, cache, callback);
    }

    public void loadVoices(String novelUrl, Book book, ModelListCache cache, SpeedResultCallback callback) {
        if(mContext == null){
            if(callback != null){
                callback.onProgress(0);
            }
            return;
        }
        // Bad input returns with no callback at all, unlike a missing context, so the caller hears
        // nothing; an ordinal outside 0 to 4 also matches no case and does nothing.
        if(TextUtils.isEmpty(novelUrl) ||  book == null||
                book.getReadType() ==null || cache == null){
            return;
        }
        // ordinal 1 is loaded offline, ordinals 0, 2, 3 and 4 online
        switch (book.getReadType().ordinal()){
            case 0:
            case 2:
            case 3:
            case 4:
                loadOnlineVoices(mContext,novelUrl, book, cache, callback);
                break;
            case 1:
                loadOfflineVoices(mContext,novelUrl, book, cache, callback);
                break;
        }
    }

    /**
     * Reports onProgress(0) when no controller exists, then builds its cache key from the URL and
     * read type with the argument 3, where the offline path passes 2.
     */
    public final void loadOnlineVoices(Context appCtx, String novelUrl, Book book, ModelListCache cache, SpeedResultCallback callback){
        CatalogTaskController controller = ReaderUtils.getNovelLoader(appCtx);
        if(controller == null){
            if(callback != null){
                callback.onProgress(0);
            }
            return;
         }
        // Runs cancelAll before the new task is built, so whatever it does to earlier work happens
        // before this dispatch; the offline path skips this step.
        controller.cancelAll();
        String cacheKey = FileCache.buildPageFileName(novelUrl, book.getReadType(), 3, true);
        // CallbackForwarder holds both this repository and the caller's callback, so task results
        // reach the caller through it.
        OnlineDirectoryLoadTask task = new OnlineDirectoryLoadTask(appCtx, cacheKey, book, cache, new CallbackForwarder(this,callback));
        controller.dispatchResult(1, novelUrl, LoadMode.ONLINEIMMEDIATELY, task, false);
    }


    /**
     * Unlike the online path, a missing controller here ends the call without notifying the
     * callback.
     */
    public final void loadOfflineVoices(Context appCtx,String novelUrl, Book book, ModelListCache cache, SpeedResultCallback callback){
        CatalogTaskController controller = ReaderUtils.getNovelLoader(appCtx);
        if(controller == null){
            return;
        }
        // True only when novelUrl is exactly "-1"; the flag is handed to BookLoadTask2 unchanged.
        boolean notifyUi = TextUtils.equals(novelUrl, "-1");
        String cacheKey = FileCache.buildPageFileName(novelUrl, book.getReadType(), 2, true);
        BookLoadTask2 task = new BookLoadTask2(appCtx,cacheKey,book,cache,notifyUi, new TaskEventListener(appCtx, book, cache, callback));
        controller.dispatchResult(1, novelUrl, LoadMode.OFFLINEIMMEDIATELY, task,false);
    }

    /**
     * Skips the plain offline type with onProgress(0); otherwise it marks the cache entry for
     * speedLevel as PREPARING and dispatches a chapter task keyed by the book's novel id rather
     * than its URL.
     */
    @Override
    public void onSpeedChanged(int speedLevel,  ModelListCache cache,Book book, SpeedResultCallback callback) {
        Context appCtx = mContext;
        if(appCtx == null){
            return;
        }
        CatalogTaskController controller = ReaderUtils.getNovelLoader(appCtx);
        if(controller == null || book == null || cache == null ) {
            return;
        }
        if(book.getReadType() == ReadType.PLAIN_OFFLINE){
            if(callback != null){
                callback.onProgress(0);
            }
            return;
        }
        controller.cancelAll();
        // Set before the task is created and dispatched, so the PREPARING state is already in the
        // cache when the task starts.
        cache.setLoadState(speedLevel,1, LoadState.PREPARING);
        String url = FileCache.buildFileKey(book.getNovelId(), speedLevel, book.getReadType(),3);
        LoadOnlineChapterTask task = new LoadOnlineChapterTask(mContext, url, book, speedLevel, 2, cache, new TtsCallback(this, callback));
        controller.dispatchResult(0, book.getNovelId(), LoadMode.ONLINEIMMEDIATELY,task,false);
    }

    /**
     * Turns BookLoadTask2 event codes into callback calls: code 0 means success, and every other
     * code goes to onProgress with a mapped type; only the callback is kept.
     */
    private class TaskEventListener implements EventListener2{
        public SpeedResultCallback callback;
        public TaskEventListener(Context context, Book book, ModelListCache cache, SpeedResultCallback callback){
            this.callback = callback;
        }
        @Override
        public void onEvent(int i, Object... objects) {
            switch (i){
                case 0:
                    // A null callback makes every event a no-op.
                    if(callback != null){
                        callback.onSuccess();
                    }
                    break;
                default:
                    // result code 6 maps to error type 1, 5 to 2, any other to 0
                    if(callback != null){
                        int type = 0;
                        if(i == 6){
                            type = 1;
                        }else if(i == 5){
                            type = 2;
                        }
                        callback.onProgress(type);
                    }
                    break;
            }
        }
    }
}
