package app.novel.shelf.stat;

import app.novel.db.BookDataStore;
import app.novel.util.NovelUtils;

/**
 * Whether chapters of the book being read are bought on their own (auto-buy), kept per book in the novel
 * database.
 */
public class AutoBuyManager {

    private static final AutoBuyManager INSTANCE = new AutoBuyManager();

    public static AutoBuyManager getInstance() {
        return INSTANCE;
    }

    /** Auto-buy of the book read last (a VIP turns it on, losing VIP turns it off). */
    public void setAutoBuy(boolean autoBuy) {
        long gid = NovelUtils.parseLongSafe(NovelUtils.getDefaultBookId());
        if (gid > 0) {
            BookDataStore.getInstance().setAutoBuyState(gid, autoBuy);
        }
    }
}
