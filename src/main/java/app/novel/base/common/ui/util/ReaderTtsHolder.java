package app.novel.base.common.ui.util;

import com.baidu.searchbox.novel.common.ui.bdview.customs.DrawableCenterTextView;
public class ReaderTtsHolder {

    public static int adsById(DrawableCenterTextView drawableCenterTextView) {
        return 0;
    }

    public static int getTextHeight(DrawableCenterTextView drawableCenterTextView) {
        return 0;
    }


}
