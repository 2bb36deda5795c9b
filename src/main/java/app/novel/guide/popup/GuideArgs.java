package app.novel.guide.popup;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

/**
 * Holds the guide activity and a source string; both fields are final.
 */
public class GuideArgs {
    public final NovelFloatGuideActivity activity;
    public final String source;

    public GuideArgs(NovelFloatGuideActivity activity, String source) {
        this.activity = activity;
        this.source = source;
    }

    public String bookId;
}
