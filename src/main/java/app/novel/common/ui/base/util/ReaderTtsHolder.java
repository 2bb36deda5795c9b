package app.novel.common.ui.base.util;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.DrawableCenterTextView;
public class ReaderTtsHolder {

    public static int getTextHeight(DrawableCenterTextView drawableCenterTextView) {
        return 0;
    }

    public static int getTextWidth(DrawableCenterTextView drawableCenterTextView) {
        return 0;
    }


}
