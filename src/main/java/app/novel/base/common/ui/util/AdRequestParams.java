package app.novel.base.common.ui.util;

public class AdRequestParams {

    public static int dpToPx(float ratio) {
        return 0;
    }


}
