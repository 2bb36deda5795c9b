package app.reader.tts.segments;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;

import app.tasks.AdStrategy;
import app.reader.ui.JsonParseException2;
import app.reader.control.model.TextNode;
import reader.text.segment.SentenceSegmenter;
import app.reader.guide.ReaderLog;
import app.novel.util2.ReaderUtils;

/**
 * Splits text into segments and keeps quoted speech with the text around it. Segments are keyed by
 * consecutive ids from 0 in the order they are flushed.
 */
public class QuoteAwareSegmenter extends SentenceSegmenter {
    
    /**
     * Groups text into sentence segments, keeping quoted speech together
     */
    @Override
    public Map<Integer, TextNode> segment(AdStrategy adStrategy) {
        AdStrategy currentAdStrategy = null;
        AdStrategy nextAdStrategy = null;
        String textNode = null;
        StringBuilder text = new StringBuilder();
        Map<Integer, TextNode> textMap = null;
        
        // Initialization
        if (adStrategy == null)
            return null;
        textMap = new LinkedHashMap<Integer, TextNode>();
        adStrategy.reset();
        int textId = 0;
        
        // Parse and group text by sentence boundaries and quote pairs
        int i = 0;
        // i counts appended nodes, not loop passes, so the 20000 cap limits how many nodes one
        // call consumes.
        while (i < 20000) {
            // Cleared so that a failed read leaves an empty node for the checks below rather than
            // the previous one.
            textNode = "";
            
            try {
                // Read next text node
                textNode = readNext(adStrategy);
                
                // Remember strategy position (for text group size lookup)
                if (TextUtils.isEmpty(text.toString())) {
                    // Position taken only when a new segment starts; it is passed to flushSegment
                    // as that segment's start.
                    currentAdStrategy = new AdStrategy(adStrategy);
                }
            } catch (JsonParseException2 ex) {
                // On read failure, flush what has been collected so far and go on
                if (text.length() > 0) {
                    // There is no continue after this flush, so the empty node still runs through
                    // the quote checks and is appended below.
                    nextAdStrategy = new AdStrategy(adStrategy);
                    boolean flushed = flushSegment(textId, currentAdStrategy, nextAdStrategy, text, textMap);
                    if (flushed) {
                        ++textId;
                    }
                }
            }
            
            // Special case for handling quotes
            Matcher openingQuoteMatcher = openingQuotePattern.matcher(textNode);
            // Apply quote grouping when an opening quote follows already collected text
            boolean foundQuotePair = openingQuoteMatcher.find();
            // An opening quote that starts a fresh segment takes the normal path; grouping applies
            // only after collected text.
            boolean validConditions = foundQuotePair && !TextUtils.isEmpty(text.toString());
            
            if (validConditions) {
                // Create a temporary strategy to look ahead
                AdStrategy tempStrategy = new AdStrategy(adStrategy);
                StringBuilder tempText = new StringBuilder();
                String tempNode = textNode;
                int lookAheadCount = 0;
                
                // Look ahead to find closing quote
                boolean quotePairValid = true;
                // The look-ahead stops at the end of the input or after 230 nodes, whichever comes
                // first.
                while (!tempStrategy.atEnd() && lookAheadCount < 230) {
                    lookAheadCount++;
                    tempText.append(tempNode);
                    
                    Matcher closingQuoteMatcher = closingQuotePattern.matcher(tempNode);
                    if (closingQuoteMatcher.find()) {
                        // Found closing quote, evaluate whether it's a reasonable quote pair
                        if (!ReaderUtils.isNonChineseText(tempText.toString()
                                .substring(tempText.toString().lastIndexOf("“")))) {
                            // The pair is rejected when the text from the last “ is not judged
                            // non-Chinese.
                            quotePairValid = false;
                        }
                        break;
                    }
                    
                    try {
                        tempNode = readNext(tempStrategy);
                        // Keep only the part up to the closing quote
                        if (tempNode.contains("”")) {
                            // Cut just after the first ”, so "ab”cd" becomes "ab”" and text after
                            // the quote is never checked.
                            tempNode = tempNode.substring(0, tempNode.indexOf("”") + 1);
                            continue;
                        }
                    } catch (JsonParseException2 e) {
                        ReaderLog.error(e.toString());
                        // Keep looking only while nothing has been collected
                        if (tempText.length() <= 0) {
                            continue;
                        }
                        // A read failure ends the scan and keeps the pair valid.
                        quotePairValid = true;
                        break;
                    }
                }
                
                // If valid quote pair is found, merge the text
                if (quotePairValid && !isPunctuationOnly(text.toString())) {
                    adStrategy.reset();
                    text.append(textNode);
                    // Every path that appends a node bumps i, so the cap keeps counting consumed
                    // nodes.
                    ++i; // Count node manually
                    
                    // Flush text group if constraints are satisfied
                    if (flushSegment(textId, currentAdStrategy, new AdStrategy(adStrategy), text, textMap)) {
                        ++textId;
                    }
                    continue;
                }
            }
            
            // If closing quote but not opening quote, check if it contains Chinese characters
            Matcher closingQuoteMatcher = closingQuotePattern.matcher(textNode);
            if (closingQuoteMatcher.find()) {
                // contains("“") runs first, so lastIndexOf never returns -1 into substring.
                String tempText = text.toString() + textNode;
                
                if (tempText.contains("“") && ReaderUtils.isNonChineseText(tempText
                        .substring(tempText.lastIndexOf("“")))) {
                    // Combine with preceding text for processing
                    text.append(textNode);
                    ++i; // Count node manually
                    
                    // Flush text group if constraints are satisfied
                    if (flushSegment(textId, currentAdStrategy, new AdStrategy(adStrategy), text, textMap)) {
                        ++textId;
                    }
                    continue;
                }
            }
            
            // Special handling of quotes
            Matcher quoteMatcher = quotePattern.matcher(textNode);
            if (quoteMatcher.find()) {
                // Check if the content between quotes is Chinese
                String tempText = text.toString() + textNode;
                boolean isNonChineseQuoted = true;
                
                // Extract text between quotes
                int openQuoteIndex = tempText.lastIndexOf("“");
                if (openQuoteIndex != -1) {
                    tempText = tempText.substring(openQuoteIndex);
                } else {
                    // Handle double quote case
                    int lastQuoteIndex = tempText.lastIndexOf("\"");
                    if (lastQuoteIndex != -1) {
                        tempText = tempText.substring(lastQuoteIndex);
                    }
                }
                
                // If quoted text is non-Chinese, merge with preceding
                isNonChineseQuoted = ReaderUtils.isNonChineseText(tempText);
                
                if (isNonChineseQuoted) {
                    text.append(textNode);
                    ++i; // Count node manually
                    
                    // Flush text group if constraints are satisfied
                    if (flushSegment(textId, currentAdStrategy, new AdStrategy(adStrategy), text, textMap)) {
                        ++textId;
                    }
                    continue;
                }
            }
            
            // Accumulate text content
            text.append(textNode);
            ++i; // Count node manually
            
            // Flush when sentence end pattern matches
            Matcher textGroupMatcher = sentenceEndPattern.matcher(textNode);
            
            // or the collected text is longer than 230 characters
            if (textGroupMatcher.find() ||
                    text.length() > 230) {
                // Peek at the next node to see whether it is a closing quote
                boolean quoted = false;
                try {
                    // This is a peek: the node is read, then reset() is called, and only whether
                    // it is a bare closing quote is kept.
                    String nextText = readNext(adStrategy);
                    adStrategy.reset();
                    if (!TextUtils.isEmpty(nextText) &&
                            (nextText.equals("”") || nextText.equals("\""))) {
                        quoted = true;
                    }
                } catch (Exception ex) {
                    // Any failure during the peek counts as no closing quote.
                    ex.printStackTrace();
                }
                
                // When a bare closing quote comes next, nothing is flushed, so the quote joins
                // this segment on the next pass.
                if (!quoted) {
                    // Check whether the collected text holds quote marks
                    boolean hasUnpairedQuotes = openingQuotePattern.matcher(text.toString()).find() ||
                            quotePattern.matcher(text.toString()).find();
                    
                    // Only flush if:
                    // 1. The collected text holds no quote marks, or
                    // 2. The current node has a closing quote and the collected text holds an even number of quote marks
                    boolean canFlush = !hasUnpairedQuotes ||
                            (closingQuotePattern.matcher(textNode).find() &&
                                    (countQuoteMarks(text) % 2 != 1));
                    
                    if (canFlush) {
                        boolean flushed = flushSegment(textId, currentAdStrategy, new AdStrategy(adStrategy), text, textMap);
                        if (flushed) {
                            // Increment segment number on every flush
                            ++textId;
                        }
                    }
                    // This pass skips the end-of-input check whether or not the flush succeeded.
                    continue;
                }
            }
            
            // If strategy reaches its end, flush remaining text
            if (adStrategy.atEnd()) {
                // The last flush's result is ignored because the loop exits straight after.
                flushSegment(textId, currentAdStrategy, new AdStrategy(adStrategy), text, textMap);
                break;
            }
        }
        
        // An empty map is returned when nothing was flushed; null is returned only for a null
        // input.
        return textMap;
    }
    
    private static int countQuoteMarks(CharSequence text) {
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '“' || c == '”') {
                count++;
            }
        }
        return count;
    }
}
