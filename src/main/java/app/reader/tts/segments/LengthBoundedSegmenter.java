/*
 * Splits text read through an AdStrategy into segments numbered from 0. A segment ends at a
 * sentence-end match or once it holds more than 230 characters, and a right quote read just after
 * that point joins it. Copies of the strategy taken where a segment starts and ends are passed
 * with the text to flushSegment, which fills the LinkedHashMap that is returned. A null strategy
 * returns null.
 */
package app.reader.tts.segments;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;

import app.tasks.AdStrategy;
import app.reader.ui.JsonParseException2;
import app.reader.control.model.TextNode;
import reader.text.segment.SentenceSegmenter;

public class LengthBoundedSegmenter extends SentenceSegmenter {
    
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
        
        // Parse and group text by sentence boundaries with strictly bounded segment length
        int i = 0;
        // The counter i rises only when a node is appended, so the loop stops after 20000 appended
        // nodes; a failed read that comes after collected text does not raise it.
        while (i < 20000) {
            // Reset first so that a failed read with nothing collected falls through and appends
            // an empty node.
            textNode = "";
            
            try {
                // Read next text node
                textNode = readNext(adStrategy);
                
                // Remember strategy position (for text group size lookup)
                if (TextUtils.isEmpty(text.toString())) {
                    // The copy is taken only while the buffer is empty, so currentAdStrategy marks
                    // where the segment now being built began.
                    currentAdStrategy = new AdStrategy(adStrategy);
                }
            } catch (JsonParseException2 ex) {
                // On read failure, flush what has been collected so far and read on
                if (text.length() > 0) {
                    nextAdStrategy = new AdStrategy(adStrategy);
                    boolean flushed = flushSegment(textId, currentAdStrategy, nextAdStrategy, text, textMap);
                    if (flushed) {
                        ++textId;
                    }
                    continue;
                }
            }
            
            // 累积文本
            text.append(textNode);
            ++i; // 手动增加节点数计数
            
            // 当遇到句子结束标志，或累计文本长度超过 230 时刷新一个片段
            Matcher textGroupMatcher = sentenceEndPattern.matcher(textNode);
            // For example, a 231-character buffer is flushed even without a sentence end.
            if (textGroupMatcher.find() || text.length() > 230) {
                try {
                    String nextText = readNext(adStrategy);
                    if (!TextUtils.isEmpty(nextText)) {
                        // 下一个节点是右引号时并入当前片段，否则退回
                        if (nextText.equals("”") || nextText.equals("\"")) {
                            text.append(nextText);
                            ++i;
                        } else {
                            adStrategy.reset();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                
                // textId advances only when flushSegment returns true, so ids stay consecutive
                // even when a flush is refused.
                boolean flushed = flushSegment(textId, currentAdStrategy, new AdStrategy(adStrategy), text, textMap);
                if (flushed) {
                    ++textId;
                }
                continue;
            }
            
            // 如果读到结尾则刷新剩余文本并退出循环
            if (adStrategy.atEnd()) {
                flushSegment(textId, currentAdStrategy, new AdStrategy(adStrategy), text, textMap);
                break;
            }
        }
        
        return textMap;
    }
    
}
