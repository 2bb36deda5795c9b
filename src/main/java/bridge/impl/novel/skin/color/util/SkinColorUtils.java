package bridge.impl.novel.skin.color.util;

import androidx.core.content.ContextCompat;

import bridge.impl.NovelSdk;

/** Colours of the novel part's skin by resource id. */
public class SkinColorUtils {

    public static int getColor(int resId) {
        return ContextCompat.getColor(NovelSdk.getAppContext(), resId);
    }
}
