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

    public abstract Map<Integer, TextNode> buildNodeMap(AdStrategy tp);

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
     * Returns the request text only when the element is neither ready nor closed, or is unloaded
     * and needs a reload. Any other state gives "".
     */
    public final String getText(AdStrategy element) throws JsonParseException2 {
        if (element == null) {
            return "";
        }
        element.prepare();
        if ((!element.isReady() && !element.isClosed()) || (!element.isLoaded() && element.needsReload())) {
            Content content = element.getContent();
            if (content instanceof ContentRequest) {
                return ((ContentRequest) content).toString();
            } else if (content instanceof ControlElement) {
                return "";
            } else {
                // Content that is neither a request nor a control element is rejected.
                throw new JsonParseException2();
            }
        } else {
            return "";
        }
    }
}
