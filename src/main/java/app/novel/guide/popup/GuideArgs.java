package app.novel.guide.popup;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

/**
 * Holds the guide activity and the book it is shown for (empty: the reading page's guide); both fields are final.
 */
public class GuideArgs {
    public final NovelFloatGuideActivity activity;
    public final String bookId;

    public GuideArgs(NovelFloatGuideActivity activity, String bookId) {
        this.activity = activity;
        this.bookId = bookId;
    }
}
