package sdk.novel.bridge.view;

import android.view.ViewGroup;
public class AdViewHelper {

    public static void bindContainer(ViewGroup viewGroup) {
    }
}
