package lib.novel.core.ui.detail.bottom.button;

/**
 * One button of the book detail page's bottom bar (add to shelf, rule, read), as the page sent it.
 */
public class BottomButtonInfo {
    public String content;
    public boolean showTip;
    public String bookName;
    public String author;
    public String coverImage;
    public boolean inShelf;
    public String lastChapterName;
    public String gid;
    public String clickType;
    public String ruleDoc;
    public String scheme;
    public String cid;
    public boolean isLastChapter;
    public String chapter;
    public int free;
    public String from;
    public String query;
    public String slog;
    public String updateTime;
}
