/*
 * Keeps the given chapter listener in the inherited chapterListener field; refresh does nothing.
 */
package app.cache2;

import app.reader.data2.ChapterListener;

public class CacheOperation extends ReaderTtsHolder {
	public CacheOperation(ChapterListener listener){
chapterListener = listener;

}

    public void refresh() {
    }


}
