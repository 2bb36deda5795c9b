/*
 * Runs after a page is created during voice playback and relabels the page field of the shared
 * ReaderTtsStat flowData: the first time inside the reader it writes tts_inreader and sets
 * inReader, and afterwards it writes tts_backreader.
 */
package app.tts.stat;

import app.reader.chapter.ReaderState;

public class PageSwitchTask implements Runnable{
    public final ReaderTtsStat host;
    public final boolean isBack;

    @Override
    public void run() {
        if (host.flowData == null) {
        } else {
            // Only acts when the reader still shows the same book; a book switch or a true isBack
            // leaves flowData unchanged.
            boolean queryIsSameBook = ReaderState.getInstance().queryIsSameBook();
            if (!queryIsSameBook) {
                // 切书状态
            } else {
                // 非切书状态
                if (isBack){
                    return;
                }
                try {
                    if (host.inReader) {
                        host.flowData.put("page", "tts_backreader");
                    } else {
                        host.flowData.put("page", "tts_inreader");
                        host.inReader = true;
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    public PageSwitchTask(ReaderTtsStat stat,boolean back) {
            host = stat;
            isBack = back;
    }
}
