package app.tasks;

import java.util.EnumMap;

import app.book.text.ModelListCache;
import app.reader.view.PageDirection;

/**
 * The text view of the open book: the text model it shows and the pages before, at and after the
 * reading position.
 */
public class AdConfigHolder {

    /** Reading time (s) counted before the current session. */
    public static long baseReadTime;

    public ModelListCache cache;
    private final EnumMap<PageDirection, ControlTracker> pages = new EnumMap<>(PageDirection.class);
    private boolean showPanel;
    private boolean adShown;
    private int chapterIndex;
    private String position;

    public static boolean isAdShown(AdConfigHolder view) {
        return view != null && view.adShown;
    }

    public void setAdShown(boolean shown) {
        adShown = shown;
    }

    public void setModel(ModelListCache model) {
        cache = model;
        pages.clear();
    }

    public ControlTracker getCurrentPage() {
        return pages.get(PageDirection.current);
    }

    public ControlTracker getTracker(PageDirection direction) {
        return pages.get(direction);
    }

    public void setPage(PageDirection direction, ControlTracker page) {
        pages.put(direction, page);
    }

    /** Goes to a chapter at a position key ("para:elem:char"); the pages are laid out again. */
    public void navigateTo(int chapter, String positionKey) {
        chapterIndex = chapter;
        position = positionKey;
        pages.clear();
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public String getReadPosition() {
        return position;
    }

    /** Makes page the one laid out next. */
    public void bindContext(ControlTracker page) {
        pages.put(PageDirection.current, page);
    }

    public void setShowPanel(boolean show) {
        showPanel = show;
    }

    public boolean isShowPanel() {
        return showPanel;
    }
}
