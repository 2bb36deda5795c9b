package app.novel.common.ui.widget.util;

public class AdRequestParams {

    public static int dpToPx(float ratio) {
        return 0;
    }


}
