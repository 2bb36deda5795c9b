package app.online.catalog.load;

import app.online.base.load.task.CatalogDispatcher;
import app.cache2.LoadResult;
import app.cache2.FileCache;
import reader.listener.ReaderBase;
import novel.app.module.reader.load.LoadMode;

/**
 * 目录加载控制器
 */
public class CatalogTaskController {

	public CatalogDispatcher callbackHolder = new CatalogDispatcher();

    /** The load channel to the host's data service (catalogTask is the same channel under the chapter loader's name). */
    public LoadResult catalogInfo;
    public LoadResult catalogTask;

    public static CatalogTaskController instance = null;

    /** The index of cached pages the loader keeps; null while it keeps none (then a page counts as loaded). */
    public app.online.content.load.cache.CatalogCacheIndex index;

    /** The catalog task the loader runs now; null while none is set. */
    public app.catalog.core.task.CatalogTask task;

    /**
     * The most recently constructed controller becomes the static instance.
     */
    public CatalogTaskController() {
		instance = this;
	}

	/**
	 * Dispatch happens only when a callbackHolder is set and the listener is a FileCache; other
	 * listeners are ignored.
	 */
	public void dispatchResult(int resultCode, String msg, LoadMode jsonData, ReaderBase readerListener, boolean notify) {
		if (callbackHolder != null && readerListener != null){
			if (readerListener instanceof FileCache) {
				FileCache fileCache = (FileCache)readerListener;
				// The holder is attached to the cache before dispatch, so it is already set while
				// dispatch runs.
				fileCache.callbackHolder = callbackHolder;
				callbackHolder.dispatch(resultCode, msg, jsonData, fileCache, notify);
			}
		}
	}

	/** Drops the queued loads, so the next dispatch replaces them. */
	public void cancelAll() {
		if (callbackHolder != null) {
			callbackHolder.cancelAll();
		}
	}

	public void release() {
		if (callbackHolder != null){
			callbackHolder.release();
		}
	}
}
