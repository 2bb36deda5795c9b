package app.online.catalog.load;

import app.cache2.CacheOperation;

/**
 * 这里一些存放目录回调监听器
 */
public class CatalogCallbackHolder {

	public CacheOperation handler;

	/** The change-source loader running now (one at a time; ReaderMenuManager starts it). */
	public PageLoader loader;

    public app.reader.data2.StatParams statParams = null;

	/**
	 * Each new holder replaces the static instance.
	 */
	public CatalogCallbackHolder(CacheOperation handler) {
		this.handler = handler;
	    instance = this;
	}

	public static CatalogCallbackHolder instance = null;
	

}
