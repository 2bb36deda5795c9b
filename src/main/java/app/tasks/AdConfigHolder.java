package app.tasks;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.geometerplus.zlibrary.text.model.ZLTextModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import app.book.text.BookDirectory;
import app.book.text.ChapterPosition;
import app.book.text.ModelListCache;
import app.book.text.ReadType;
import app.reader.view.PageDirection;

/**
 * The text view of the open book. It lays a chapter of the text model out into pages (lines of
 * whole words measured with the page's text size, each paragraph opened by a two-character
 * indent), keeps the pages before, at and after the reading position, moves between them across
 * chapters, and draws a page.
 */
public class AdConfigHolder implements app.reader.page.ContentReaderView {

    /** Reading time (s) counted before the current session. */
    public static long baseReadTime;

    /** One laid-out line: its text, and whether it opens a paragraph. */
    static final class Line {
        final String text;
        final boolean paragraphStart;

        Line(String text, boolean paragraphStart) {
            this.text = text;
            this.paragraphStart = paragraphStart;
        }
    }

    public ModelListCache cache;
    /** The ids of the loads this view waits for (set by its loader; null while none is). */
    public LoadEvents events;
    private final EnumMap<PageDirection, ControlTracker> pages = new EnumMap<>(PageDirection.class);
    private final Map<Integer, List<ControlTracker>> chapterPages = new HashMap<>();
    private final Map<ControlTracker, List<Line>> pageLines = new IdentityHashMap<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int width = 1080;
    private int height = 1920;
    private int margin = 48;
    private float lineSpacing = 1.6f;
    private int textColor = 0xFF333333;
    private boolean showPanel;
    private boolean adShown;
    private int chapterIndex;
    private int pageIndex;
    private String position;

    public AdConfigHolder() {
        textPaint.setTextSize(54f);
    }

    /** The view of the reading screen of controller (its settings answer the margins and gestures). */
    public AdConfigHolder(app.reader.ui.ReadingController controller) {
        this();
    }

    // ---- the page area and the finger, answered by the reading view (ReaderGestureHandler) ----

    /** Width of the page area. */
    public int getHeaderHeight() {
        return width;
    }

    /** Height of the page area. */
    public int getFooterHeight() {
        return height;
    }

    public int getTopMargin() {
        return margin;
    }

    public int getBottomMargin() {
        return margin;
    }

    public int getRightMargin() {
        return margin;
    }

    public int getSpaceBetweenColumns() {
        return 0;
    }

    /** Height of the bottom info line of a page. */
    public int getViewportHeight() {
        return 0;
    }

    /** Whether the page is laid out as two columns. */
    public boolean shouldSkipPage() {
        return false;
    }

    public app.reader.style.PageColor getPageColor() {
        return new app.reader.style.PageColor(0xF5F0E6);
    }

    public app.reader.style.PageColor getPageBackground(app.reader.engine.text.view.PageRegion region) {
        return getPageColor();
    }

    /** The page's background picture (null: the page colour). */
    public org.geometerplus.zlibrary.core.filesystem.ZLFile getPageFile() {
        return null;
    }

    public app.reader.ui.VoiceIndicatorPainter getVoiceIndicatorPainter() {
        return null;
    }

    /** A tap at (x, y); true when it was used. */
    public boolean onSingleTap(int x, int y) {
        return false;
    }

    public boolean onDoubleTap(int x, int y) {
        return false;
    }

    public boolean onLongPress(int x, int y) {
        return false;
    }

    /** A finger went down at (x, y). */
    public boolean onFlickStart(int x, int y) {
        return false;
    }

    /** The finger moved to (x, y). */
    public boolean onScroll(int x, int y) {
        return false;
    }

    /** The finger went up at (x, y); isReset: the move was too short to turn the page. */
    public boolean onFlick(int x, int y, boolean isReset) {
        return false;
    }

    public static boolean isAdShown(AdConfigHolder view) {
        return view != null && view.adShown;
    }

    public void setAdShown(boolean shown) {
        adShown = shown;
    }

    public void setModel(ModelListCache model) {
        cache = model;
        invalidate();
    }

    /** Page size, text size (px), text colour and line spacing; pages are laid out again. */
    public void setLayout(int width, int height, float textSize, int textColor, float lineSpacing, int margin) {
        this.width = width;
        this.height = height;
        this.textPaint.setTextSize(textSize);
        this.textColor = textColor;
        this.lineSpacing = lineSpacing;
        this.margin = margin;
        invalidate();
    }

    private void invalidate() {
        chapterPages.clear();
        pageLines.clear();
        pages.clear();
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public String getReadPosition() {
        return position;
    }

    public void setShowPanel(boolean show) {
        showPanel = show;
    }

    public boolean isShowPanel() {
        return showPanel;
    }

    // ---- the text of a chapter ----

    /** The model holding the chapter and the paragraphs [first, end) that are the chapter. */
    private Object[] chapterRange(int chapter) {
        if (cache == null || cache.modelList == null || cache.modelList.isEmpty()) {
            return null;
        }
        int index = cache.findChapterIndex(chapter);
        if (index < 0 || index >= cache.modelList.size()) {
            return null;
        }
        ChapterPosition entry = cache.modelList.get(index);
        if (entry == null || entry.model == null || chapter < entry.chapterOffset
                || chapter >= entry.chapterOffset + entry.chapterLength) {
            return null;
        }
        ZLTextModel model = entry.model;
        int first = 0;
        int end = model.getParagraphsNumber();
        BookDirectory directory = model.getBookDirectory();
        int inEntry = chapter - entry.chapterOffset;
        if (entry.chapterLength > 1 && directory != null && directory.size() > inEntry) {
            first = directory.getParagraphIndex(inEntry);
            if (inEntry + 1 < directory.size()) {
                end = directory.getParagraphIndex(inEntry + 1);
            }
        }
        return new Object[]{model, first, end};
    }

    /** Drops the pages laid out for a chapter (its text changed: they are laid out again when asked for). */
    public void forgetChapter(int chapter) {
        chapterPages.remove(chapter);
    }

    /** How many pages the chapter is laid out into (0 while it is not laid out). */
    public int getLaidOutPageCount(int chapter) {
        List<ControlTracker> list = chapterPages.get(chapter);
        return list == null ? 0 : list.size();
    }

    /** The chapter's pages; empty when its text is not loaded. */
    public List<ControlTracker> getChapterPages(int chapter) {
        List<ControlTracker> list = chapterPages.get(chapter);
        if (list == null) {
            list = layoutChapter(chapter);
            if (!list.isEmpty()) {
                chapterPages.put(chapter, list);
            }
        }
        return list;
    }

    private List<ControlTracker> layoutChapter(int chapter) {
        Object[] range = chapterRange(chapter);
        if (range == null) {
            return Collections.emptyList();
        }
        ZLTextModel model = (ZLTextModel) range[0];
        int first = (Integer) range[1];
        int end = (Integer) range[2];
        float lineHeight = textPaint.getTextSize() * lineSpacing;
        // while the reader shows its bottom banner, a page keeps the banner's height free under its text and is
        // marked as the banner's page (BannerAdController shows the banner over such pages only)
        boolean banner = app.reader.menu.ReaderBridge.isBannerSupported();
        int textHeight = height - 2 * margin - (banner ? app.reader.menu.ReaderBridge.getBannerHeight() : 0);
        int linesPerPage = Math.max(1, (int) (textHeight / lineHeight));
        float lineWidth = Math.max(textPaint.getTextSize(), width - 2 * margin);
        List<ControlTracker> result = new ArrayList<>();
        ControlTracker page = null;
        List<Line> lines = null;
        for (int p = first; p < end; p++) {
            Paragraph paragraph = Paragraph.ofModel(model, p);
            int item = 0;
            boolean paragraphStart = true;
            do {
                if (page == null || lines.size() >= linesPerPage) {
                    page = newPage(chapter, paragraph, item);
                    page.isHyperlink = banner;
                    page.elementOffset = textHeight;           // the most text a page holds (the tail ad's cap)
                    lines = new ArrayList<>();
                    result.add(page);
                    pageLines.put(page, lines);
                }
                StringBuilder text = new StringBuilder(paragraphStart ? "\u3000\u3000" : "");
                int next = item;
                while (next < paragraph.items.size()) {
                    String word = paragraph.textAt(next);
                    if (text.length() > 0 && textPaint.measureText(text + word) > lineWidth) {
                        break;
                    }
                    text.append(word);
                    next++;
                }
                if (next == item && next < paragraph.items.size()) {
                    // a word wider than the line gets a line of its own
                    text.append(paragraph.textAt(next++));
                }
                lines.add(new Line(text.toString(), paragraphStart));
                page.endCursor.setStrategy(new AdStrategy(paragraph, next, 0));
                item = next;
                paragraphStart = false;
            } while (item < paragraph.items.size());
        }
        if (!result.isEmpty()) {
            result.get(result.size() - 1).isEnd = true;
        }
        return result;
    }

    private static ControlTracker newPage(int chapter, Paragraph paragraph, int item) {
        ControlTracker page = new ControlTracker();
        page.lastParagraph = chapter;
        page.state = ItemType.Ready;
        page.startCursor.setStrategy(new AdStrategy(paragraph, item, 0));
        page.endCursor.setStrategy(page.startCursor);
        return page;
    }

    /** The view that lays pages out (this text view). */
    public final Object readerView = this;

    /** The position key of the page being read in its chapter (where the scroll list starts). */
    public String getReaderTitle() {
        return position;
    }

    /** Height of a line of text in pixels. */
    public int getReadingPage() {
        return (int) (textPaint.getTextSize() * lineSpacing);
    }

    /** Makes item a new page of the scroll list: what it ended at before is dropped. */
    public void attachPage(ControlTracker item) {
        item.endCursor.clear();
        item.openElements.clear();
        item.isEnd = false;
    }

    /**
     * Lays out the page of chapter item.lastParagraph that starts at start (an unset start: the
     * chapter's first page) into item: its cursors and lines. After the chapter's last page end is
     * cleared (nothing follows); when no page starts there, item stays empty.
     */
    public void bindPage(ControlTracker item, AdStrategy start, AdStrategy end) {
        List<ControlTracker> list = getChapterPages(item.lastParagraph);
        for (int i = 0; i < list.size(); i++) {
            ControlTracker page = list.get(i);
            // (a page that starts a paragraph starts where the page before it ended: that paragraph's end)
            if (start.isEmpty() ? i == 0 : page.startCursor.compareTo(start) == 0
                    || i > 0 && list.get(i - 1).endCursor.compareTo(start) == 0) {
                item.startCursor.setStrategy(page.startCursor);
                pageLines.put(item, pageLines.get(page));
                item.isEnd = page.isEnd;
                item.isHyperlink = page.isHyperlink;
                if (i == list.size() - 1) {
                    end.clear();
                } else {
                    end.setStrategy(page.endCursor);
                }
                return;
            }
        }
        end.clear();
    }

    /** Lays pages out for drawing on context (its page size; the text style stays). */
    public void prepare(engine.text.core.paint.context.PaintContext context) {
        if (context != null && context.getWidth() > 0 && context.getHeight() > 0
                && (context.getWidth() != width || context.getHeight() != height)) {
            width = context.getWidth();
            height = context.getHeight();
            invalidate();
        }
    }

    /** Same as bindPage (the chapter page builder's name). */
    public void recordCursor(ControlTracker page, AdStrategy start, AdStrategy end) {
        bindPage(page, start, end);
    }

    /** The position key ("para:elem:0", para counted from the chapter's first) of cursor in chapter. */
    public String positionKeyOf(int chapter, AdStrategy cursor) {
        List<ControlTracker> list = getChapterPages(chapter);
        int chapterFirst = list.isEmpty() ? 0 : list.get(0).startCursor.getCharOffset();
        return (cursor.getCharOffset() - chapterFirst) + ":" + cursor.line + ":0";
    }

    /** The y (px) under the last line of text drawn on page. */
    public int getTextBottom(ControlTracker page) {
        List<Line> lines = page != null ? pageLines.get(page) : null;
        int count = lines == null ? 0 : lines.size();
        return (int) (margin + count * textPaint.getTextSize() * lineSpacing);
    }

    /** The text shown on a page, line by line. */
    public String getPageText(ControlTracker page) {
        List<Line> lines = page != null ? pageLines.get(page) : null;
        if (lines == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (Line line : lines) {
            if (line.paragraphStart && text.length() > 0) {
                text.append('\n');
            }
            text.append(line.paragraphStart ? line.text.substring(2) : line.text);
        }
        return text.toString();
    }

    /** Draws a page's lines. */
    public void paint(Canvas canvas, ControlTracker page) {
        List<Line> lines = page != null ? pageLines.get(page) : null;
        if (lines == null) {
            return;
        }
        textPaint.setColor(textColor);
        float lineHeight = textPaint.getTextSize() * lineSpacing;
        float y = margin + textPaint.getTextSize();
        for (Line line : lines) {
            canvas.drawText(line.text, margin, y, textPaint);
            y += lineHeight;
        }
    }

    // ---- reading position ----

    /** Goes to a chapter at a position key ("para:elem:char"; a negative paragraph: the last page). */
    public void navigateTo(int chapter, String positionKey) {
        chapterIndex = chapter;
        position = positionKey;
        pages.clear();
        List<ControlTracker> list = getChapterPages(chapter);
        if (list.isEmpty()) {
            pageIndex = 0;
            return;
        }
        pageIndex = indexOf(list, positionKey);
        refreshPages();
    }

    private static int indexOf(List<ControlTracker> list, String key) {
        String[] parts = key == null ? new String[0] : key.split(":");
        int paragraph = parts.length > 0 ? parse(parts[0]) : 0;
        int element = parts.length > 1 ? parse(parts[1]) : 0;
        if (paragraph < 0) {
            return list.size() - 1;
        }
        int chapterFirst = list.get(0).startCursor.getCharOffset();
        for (int i = list.size() - 1; i >= 0; i--) {
            AdStrategy start = list.get(i).startCursor;
            int relative = start.getCharOffset() - chapterFirst;
            if (relative < paragraph || relative == paragraph && start.line <= element) {
                return i;
            }
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void refreshPages() {
        pages.clear();
        List<ControlTracker> list = getChapterPages(chapterIndex);
        if (list.isEmpty()) {
            return;
        }
        pageIndex = Math.max(0, Math.min(pageIndex, list.size() - 1));
        pages.put(PageDirection.current, list.get(pageIndex));
        if (pageIndex > 0) {
            pages.put(PageDirection.previous, list.get(pageIndex - 1));
        } else {
            List<ControlTracker> before = getChapterPages(chapterIndex - 1);
            if (!before.isEmpty()) {
                pages.put(PageDirection.previous, before.get(before.size() - 1));
            }
        }
        if (pageIndex < list.size() - 1) {
            pages.put(PageDirection.next, list.get(pageIndex + 1));
        } else {
            List<ControlTracker> after = getChapterPages(chapterIndex + 1);
            if (!after.isEmpty()) {
                pages.put(PageDirection.next, after.get(0));
            }
        }
        ControlTracker current = pages.get(PageDirection.current);
        int chapterFirst = list.get(0).startCursor.getCharOffset();
        position = (current.startCursor.getCharOffset() - chapterFirst) + ":" + current.startCursor.line + ":0";
    }

    /** Turns one page; false at the first or last page of what is loaded. */
    public boolean turnPage(PageDirection direction) {
        List<ControlTracker> list = getChapterPages(chapterIndex);
        if (list.isEmpty()) {
            return false;
        }
        if (direction == PageDirection.next) {
            if (pageIndex < list.size() - 1) {
                pageIndex++;
            } else if (!getChapterPages(chapterIndex + 1).isEmpty()) {
                chapterIndex++;
                pageIndex = 0;
            } else {
                return false;
            }
        } else if (direction == PageDirection.previous) {
            if (pageIndex > 0) {
                pageIndex--;
            } else if (!getChapterPages(chapterIndex - 1).isEmpty()) {
                chapterIndex--;
                pageIndex = getChapterPages(chapterIndex).size() - 1;
            } else {
                return false;
            }
        } else {
            return false;
        }
        refreshPages();
        return true;
    }

    /** A page animation finished turning towards direction: the text view turns too. */
    /** A page-turn animation ended on direction: the reading controller turns the page (loading a chapter, saving progress). */
    public void onScrollingFinished(PageDirection direction) {
        if (direction == PageDirection.next || direction == PageDirection.previous) {
            if (reader.listener.ReaderHost.instance instanceof app.reader.ui.ReadingController) {
                ((app.reader.ui.ReadingController) reader.listener.ReaderHost.instance).turnPage(direction == PageDirection.next);
            } else {
                turnPage(direction);
            }
        }
    }

    /** The position key of a page's chapter info. */
    public String getCurrentPageState(app.book.text.ChapterInfo info) {
        return info == null ? null : info.paragraphIndex + ":" + info.name;
    }

    public boolean hasPage(PageDirection direction) {
        return getTracker(direction) != null;
    }

    public ControlTracker getControlTracker(PageDirection direction) {
        return getTracker(direction);
    }

    public ControlTracker getTrackerFor(PageDirection direction) {
        return getTracker(direction);
    }

    public ControlTracker getControlTracker() {
        return getCurrentPage();
    }

    public ControlTracker getActiveTracker() {
        return getCurrentPage();
    }

    /** The position key of the page being read ("para:elem:char"). */
    public String getChapterKey() {
        return getReadPosition();
    }

    /** Lays the chapter being read out again at the same position (after a setting or model change). */
    public void refresh(Object reason) {
        navigateTo(getChapterIndex(), getReadPosition());
    }

    public ControlTracker getCurrentPage() {
        return pages.get(PageDirection.current);
    }

    public ControlTracker getTracker(PageDirection direction) {
        return pages.get(direction);
    }

    /** Makes page the one shown. */
    public void bindContext(ControlTracker page) {
        pages.put(PageDirection.current, page);
    }

    public ReadType getReadType() {
        return cache != null ? cache.readType : null;
    }
}
