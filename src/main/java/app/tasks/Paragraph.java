package app.tasks;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.zlibrary.text.model.ZLTextModel;

import app.novel.book.text.layout.ParagraphItem;
import app.novel.book.text.layout.SpaceItem;
import app.novel.book.text.layout.WordItem;

/**
 * A paragraph of a text model cut into its elements: every Chinese (or other CJK) character is a
 * word, runs of letters and digits are words, blanks between words are spaces. offset and length
 * are the chapter range of the model the paragraph came from.
 */
public class Paragraph {

    public final ZLTextModel model;
    public final int index;
    public final List<ParagraphItem> items = new ArrayList<>();
    /** The lines the paragraph was laid out in (filled by the layout). */
    public final List<TextLine> lines = new ArrayList<>();
    public int offset;
    public int length;

    private Paragraph(ZLTextModel model, int index) {
        this.model = model;
        this.index = index;
    }

    public static Paragraph ofModel(ZLTextModel model, int index) {
        Paragraph paragraph = new Paragraph(model, index);
        paragraph.split(model.getParagraphText(index));
        return paragraph;
    }

    private void split(String text) {
        int i = 0;
        while (i < text.length()) {
            int c = text.codePointAt(i);
            int n = Character.charCount(c);
            if (Character.isWhitespace(c)) {
                while (i < text.length() && Character.isWhitespace(text.codePointAt(i))) {
                    i += Character.charCount(text.codePointAt(i));
                }
                items.add(new SpaceItem());
            } else if (Character.isLetterOrDigit(c) && Character.UnicodeScript.of(c) != Character.UnicodeScript.HAN) {
                int start = i;
                while (i < text.length()) {
                    int d = text.codePointAt(i);
                    if (!Character.isLetterOrDigit(d) || Character.UnicodeScript.of(d) == Character.UnicodeScript.HAN) {
                        break;
                    }
                    i += Character.charCount(d);
                }
                items.add(new WordItem(text.substring(start, i)));
            } else {
                items.add(new WordItem(text.substring(i, i + n)));
                i += n;
            }
        }
    }

    public ParagraphItem getItem(int i) {
        return i >= 0 && i < items.size() ? items.get(i) : null;
    }

    public String textAt(int i) {
        ParagraphItem item = getItem(i);
        return item != null ? item.text() : "";
    }

    public boolean isFirst() {
        return index == 0;
    }

    public boolean isLast() {
        return index >= model.getParagraphsNumber() - 1;
    }
}
