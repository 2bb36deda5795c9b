package reader.text.segment;

import android.text.TextUtils;

import java.util.Map;
import java.util.regex.Pattern;

import app.reader.ui.JsonParseException2;
import app.reader.control.model.TextNode;
import app.tasks.AdStrategy;
import app.tasks.Content;
import app.tasks.ContentRequest;
import app.tasks.ControlElement;

public abstract class SentenceSegmenter {

    /**
     * Matches text ending in a closing curly quote, full-width question mark, ideographic full
     * stop, ASCII period or ASCII question mark.
     */
    public final Pattern sentenceEndPattern = Pattern.compile("(.*\\”$)|(.*\\？$)|(.*\\。$)|(.*\\.$)|(.*\\?$)");
    public final Pattern openingQuotePattern = Pattern.compile("(\\“.*$)");
    public final Pattern closingQuotePattern = Pattern.compile("(.*\\”$)");
    public final Pattern quotePattern = Pattern.compile("(.*\\”$)|(\\”.*$)");

    /** The segments of the text from the cursor (see segment). */
    public Map<Integer, TextNode> buildNodeMap(AdStrategy tp) {
        return segment(tp);
    }

    /**
     * Stores the buffered text as one node keyed by its index and clears the buffer. Empty or
     * punctuation-only text returns false and is left in the buffer, so the caller keeps
     * accumulating.
     */
    public boolean flushSegment(int level, AdStrategy startNode, AdStrategy endNode, StringBuilder nodeText, Map<Integer, TextNode> mapping) {
        if (TextUtils.isEmpty(nodeText.toString())) {
            return false;
        } else if (isPunctuationOnly(nodeText.toString())) {
            return false;
        } else {
            TextNode section = new TextNode(level, startNode, endNode, nodeText.toString());

            mapping.put(section.index, section);
            nodeText.setLength(0);

            return true;
        }
    }

    // True when every character is punctuation, a symbol or a format character.
    public boolean isPunctuationOnly(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        } else {

            for (char c : text.toCharArray()) {

                int type = Character.getType(Character.valueOf(c).charValue());

                // Categories DASH_PUNCTUATION through FINAL_QUOTE_PUNCTUATION also cover math,
                // currency and other symbols. Spaces fall outside, so "! " is not
                // punctuation-only.
                boolean punctuationType = (type >= Character.DASH_PUNCTUATION && type
                        <= Character.FINAL_QUOTE_PUNCTUATION) || type == Character.FORMAT;

                if (!punctuationType) {
                    return false;
                }
            }
            return true;
        }
    }


    /**
     * The text of the element at the cursor: a word's (or blank's) text, "" at a paragraph's end
     * mark or where no element is. The cursor does not move.
     */
    public final String getText(AdStrategy element) throws JsonParseException2 {
        if (element == null) {
            return "";
        }
        element.prepare();
        if (!element.hasElement()) {
            return "";
        }
        Content content = element.getContent();
        if (content instanceof ContentRequest) {
            return content.toString();
        } else if (content instanceof ControlElement) {
            return "";
        }
        // Content that is neither a word nor a control element is rejected.
        throw new JsonParseException2();
    }

    /** Groups the text from the cursor into the segments read aloud, keyed from 0. */
    public abstract Map<Integer, TextNode> segment(AdStrategy tp);

    /** The next piece of text at the cursor (the cursor moves past it). */
    public String readNext(AdStrategy cursor) throws JsonParseException2 {
        String text = cursor == null ? null : cursor.readElement();
        if (text == null) {
            throw new JsonParseException2("no text at the cursor");
        }
        return text;
    }
}
