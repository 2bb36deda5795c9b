/*
 * Hands a chapter load request to the inherited chapter listener with a sequence value from
 * currentTime, then calls startLoad; here currentTime returns 0 and startLoad does nothing.
 */
package app.cache2;

import app.reader.data2.BookInfo;
import app.reader.data2.ChapterSection;
import app.reader.data2.ChapterListener;
import app.reader.data2.ClickRecord;

public class LoadTask extends ReaderTtsHolder {

	public LoadTask(ChapterListener listener) {
		chapterListener = listener;
	}
	
	public final void submitLoad(BookInfo t,ChapterSection chapterGroup,ClickRecord chapter,boolean isFinal){

		// With no listener the request is dropped and startLoad is not called.
		if (chapterListener == null) return;
		final long seq = currentTime();

		if (chapterListener != null) {
			chapterListener.onLoadOrganizedChapter(seq, t, chapterGroup, chapter, isFinal);
		}

		startLoad();

	}

    public int resultCode;
    public Object[] results;
    public long chapterId;

    public long getChapterId() {
        return chapterId;
    }

    public long currentTime() {
        return 0L;
    }

    public void notifyDone() {
    }

    public void startLoad() {
    }


}
