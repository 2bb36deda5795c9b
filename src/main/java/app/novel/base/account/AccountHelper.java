package app.novel.base.account;

import app.novel.util.NovelUtils;

/** The novel account as the shelf asks for it: signed in when a novel user id is kept (NovelUtils). */
public class AccountHelper {

    public static boolean isLoggedIn() {
        return NovelUtils.isEnabled();
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }

    /** The signed-in user's id, "" while nobody is signed in. */
    public static String getAccountId() {
        return NovelUtils.getUserId();
    }
}
