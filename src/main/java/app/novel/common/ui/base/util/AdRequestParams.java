package app.novel.common.ui.base.util;

public class AdRequestParams {

    public static float dipToPx(float ratio) {
        return 0f;
    }


}
