/*
 * Result listener that passes the noAdAuth value of a non-null ShelfBookInfo to the shared
 * TtsTaskHolder as its current task; null results and execute calls do nothing.
 */
package app.ads;

import app.novel.bookfree.ShelfBookInfo;
import app.novel.reader.TtsTaskHolder;
import app.novel.sync.AdTaskHolder;

public class AdListenerAdapter implements AdTaskHolder.ResultListener {
    public AdListenerAdapter(AdManager manager) {
    }

    @Override
    public void onResult(Object result) {
        ShelfBookInfo shelfBookInfo = (ShelfBookInfo) result;
        if (shelfBookInfo != null) {
            TtsTaskHolder.instance.setCurrentTask(shelfBookInfo.noAdAuth);
        }
    }

    @Override
    public void execute() {
    }
}
