/*
 * Runnable posted by ReaderTtsHolder; running it tells that holder's detail button its press delay
 * has elapsed.
 */
package app.novel.ad.inner.detail;

public class AdRequestParams implements Runnable {
    public final ReaderTtsHolder holder;

    public AdRequestParams(ReaderTtsHolder readerTtsHolder) {
        holder = readerTtsHolder;
    }

    @Override
    public void run() {
        holder.btnView.onPressDelayElapsed();
    }


}
