package lib.novel.core.discovery.base.user;

import android.content.Context;

import app.novel.util.NovelUtils;

/**
 * Whether the new-user welcome is still to be shown (before it was shown once).
 */
public class NewUserHelper {

    public static boolean shouldShowNewUserDialog() {
        return !NovelUtils.getContext().getSharedPreferences("pref_new_user", Context.MODE_PRIVATE)
                .getBoolean("new_user_dialog_shown", false);
    }
}
