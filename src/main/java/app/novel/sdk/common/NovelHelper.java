package app.novel.sdk.common;

import android.content.Context;

import app.novel.util.NovelUtils;

/**
 * The novel helpers under the name the ad views use.
 */
public abstract class NovelHelper extends NovelUtils {

    /** Opens a web address in the novel part's browser. */
    public static void openLink(Context context, String url) {
        openUrl(context, url);
    }
}
