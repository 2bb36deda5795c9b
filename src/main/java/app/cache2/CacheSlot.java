/*
 * Carries one FileCache taken off a CacheQueue by pollFirst.
 */
package app.cache2;

public class CacheSlot {

	public FileCache fileCache;
	public CacheSlot(FileCache cache,int group) {
		fileCache=cache;
	}

}
