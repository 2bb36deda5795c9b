package app.readflow;

import app.novel.util.NovelUtils;

/**
 * The reading-time store's user: read time is kept and summed per account.
 */
public class ReadFlowHelper {

    /** The account the stored read time belongs to (null until loaded). */
    public String userAccount;

    /** Loads the current account. */
    public void loading() {
        userAccount = NovelUtils.getUserId();
    }
}
