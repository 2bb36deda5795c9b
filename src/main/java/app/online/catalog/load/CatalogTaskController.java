package app.online.catalog.load;

import app.online.base.load.task.CatalogDispatcher;
import app.novel.core.reader.model.CatalogInfo;
import app.cache2.FileCache;
import reader.listener.ReaderBase;
import app.reader.data2.result.LoadMode;

/**
 * 目录加载控制器
 */
public class CatalogTaskController {

	public CatalogDispatcher callbackHolder = null;

    public CatalogInfo catalogInfo;

    public static CatalogTaskController instance = null;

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

	public void release() {
		if (callbackHolder != null){
			callbackHolder.release();
		}
	}
}
