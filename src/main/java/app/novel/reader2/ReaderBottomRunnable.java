/*
 * Applies one ReaderBottomInfo to the NovelBottomBar singleton when run: it requests data for
 * non-empty bottomText, binds animation data built from cid, cardType and sourceTag, sets the
 * bar's sourceTag from sourceKey and posts action 2. When info is null, run does nothing.
 */
package app.novel.reader2;

import android.text.TextUtils;

import app.discovery.novel.listener.NovelLogger;
import app.novel.model.ReaderBottomAnimData;

public class ReaderBottomRunnable implements Runnable {
    public final ReaderBottomInfo info;

    public ReaderBottomRunnable(ActManager actManager, ReaderBottomInfo info) {
        this.info = info;
    }

    @Override
    public void run() {
        if (info == null) {
            return;
        }
        String bottomStr = info.bottomText;
        NovelLogger.logDebugWithTag("NovelCommonActUtils", "handleReaderBottom, bottomStr =  " + bottomStr);
        NovelBottomBar novelBottomBar = NovelBottomBar.getInstance();
        if (!TextUtils.isEmpty(bottomStr)) {
            novelBottomBar.requestData(bottomStr);
        }

        ReaderBottomAnimData adData = new ReaderBottomAnimData(info.cid, info.cid, info.cardType, info.sourceTag, null);
        NovelBottomBar.getInstance().bindData(adData);
        novelBottomBar.sourceTag = info.sourceKey;
        novelBottomBar.postAction(2, true, "");
    }
}
