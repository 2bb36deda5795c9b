package app.novel.bookfree;

import app.discovery.novel.listener.NovelHomeRefresher2;
import app.reader.data2.ReaderManager;
import bridge.impl.NovelSdk;

/**
 * A free-reading countdown's listener: the reader is told at each hour left and at the end, so its free
 * state shows the time left and ends with the offer.
 */
public class PayStateListenerImpl implements NovelHomeRefresher2.CountdownScheduler.Callback {

    public final FreeReadCallback owner;
    public final ShelfBookInfo info;

    public PayStateListenerImpl(FreeReadCallback owner, ShelfBookInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onPoint(long remainMs) {
        ReaderManager.getInstance(NovelSdk.getAppContext()).notifyEvent("7daysfree", null);
    }

    @Override
    public void onFinish() {
        owner.manager.setAdInfo("", "");
        ReaderManager.getInstance(NovelSdk.getAppContext()).notifyEvent("7daysfree", null);
    }
}
