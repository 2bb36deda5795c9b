/*
 * Splits a record's text into sentences, caches them per book key and looks up where a sentence
 * falls in them. splitSentences walks the trimmed text character by character, cutting at
 * quotation boundaries and sentence-ending marks. Each piece goes through normalizeSentence, and
 * the result replaces any earlier list in sentenceMap under the record key or chapter id.
 * indexOfSentence then searches that list. One shared instance is created lazily by getInstance.
 */
package app.reader.ui;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

import app.encoding.util.Utils;
import app.novel.util2.ReaderUtils;
import app.reader.data2.ClickRecord;

public class SentenceSplitter {

    public static SentenceSplitter instance;
    /**
     * Holds the latest split for each key; a later split for the same key overwrites it.
     */
    public HashMap<String, SentenceList> sentenceMap;

    public SentenceSplitter() {
        if (sentenceMap == null) {
            sentenceMap = new HashMap<>();
        }
    }

    public static SentenceSplitter getInstance() {
        if (instance == null) {
            synchronized (SentenceSplitter.class) {
                if (instance == null)
                    instance = new SentenceSplitter();
            }
        }
        return instance;
    }

    /**
     * Returns 0 for empty input or an unknown key, otherwise the exact index of text. If text is
     * missing and origion sits at index 2 of [A, B, C], the result is 1. If origion is at index 0
     * or absent, indexOf's -1 is returned.
     */
    public int indexOfSentence(String bookId, String text,String origion) {
        if (TextUtils.isEmpty(bookId)
                || TextUtils.isEmpty(text) || sentenceMap == null) {
            return 0;
        }
        SentenceList sentenceList = sentenceMap.get(bookId);
        if (sentenceList == null) {
            return 0;
        }
        int i = sentenceList.sentences.indexOf(text);
        if (i < 0) {
            int origionIndex = sentenceList.sentences.indexOf(origion);
            if (origionIndex > 0) {
                i = origionIndex - 1;
            }
        }
        return i;
    }

    public void splitSentences(ClickRecord record) {
        if (record == null
                || TextUtils.isEmpty(record.link))
            return;
        if (sentenceMap == null) {
            sentenceMap = new HashMap<>();
        }
        HashMap<String, SentenceList> links = sentenceMap;
        // kept under the record's key (the book it belongs to), its chapter id without one
        String bookId = record.recordKey != null ? record.recordKey : record.chapterId;
        String link = record.link;
        ArrayList<String> sentences = new ArrayList<>();
        // Scanning starts at index 1, so a mark in the first position never ends a sentence by
        // itself.
        String content = link.trim();
        char[] charArray = content.toCharArray();
        int beginSplit = 0;
        // true while inside an opened quotation, where sentence ends are not split
        boolean before = false;
        for (int i = 1; i < charArray.length; i++) {
            // An opening quote ends the preceding piece and stays with the text after it. A
            // straight quote is skipped unless ReaderUtils.isNonChineseText accepts the preceding
            // piece.
            if (charArray[i] == '“' || charArray[i] == '"') {
                String sentence = content.substring(beginSplit, i);
                if (charArray[i] == '"' && !ReaderUtils.isNonChineseText(sentence)) {
                    continue;
                }
                sentence = normalizeSentence(sentence);
                if (!TextUtils.isEmpty(sentence))
                    sentences.add(sentence);
                beginSplit = i;
                before = true;
            } else if (charArray[i] == '”') {
                String sentence = content.substring(beginSplit, i + 1);
                if (!ReaderUtils.isNonChineseText(sentence)) {
                    before = false;
                    continue;
                }
                sentence = normalizeSentence(sentence);
                if (!TextUtils.isEmpty(sentence))
                    sentences.add(sentence);
                beginSplit = i + 1;
                before = false;
            } else if (charArray[i] == '。' || charArray[i] == '？' || charArray[i] == '?' || charArray[i] == '\n' || charArray[i] == '\r' || charArray[i] == '.' || charArray[i] == '”') {
                if (before) {
                    continue;
                }
                String sentence = content.substring(beginSplit, i);
                sentence = normalizeSentence(sentence);
                if (!TextUtils.isEmpty(sentence))
                    sentences.add(sentence);
                beginSplit = i + 1;
            }
        }
        // Whatever follows the last split point becomes the final sentence.
        String sentence = content.substring(beginSplit, charArray.length);
        sentence = normalizeSentence(sentence);
        if (!TextUtils.isEmpty(sentence))
            sentences.add(sentence);
        links.put(bookId, new SentenceList(this, sentences));
    }

    /**
     * Returns an empty string for empty input, strips one pair of surrounding curly quotes and
     * removes line breaks. If neither VoicePlayManager pattern matches, trailing characters in the
     * categories from dash punctuation to final quote are removed, which includes symbols, along
     * with trailing format characters.
     */
    public String normalizeSentence(String sentence) {
        if (TextUtils.isEmpty(sentence)) {
            return "";
        }
        if (sentence.startsWith("“") && sentence.endsWith("”")) {
            sentence = sentence.substring(1, sentence.length() - 1);
        }
        sentence = sentence.replace("\n", "");
        sentence = sentence.replace("\r", "");
        StringBuffer sb = new StringBuffer(sentence);
        if (sb.length() > 0) {
            Matcher matcher = VoicePlayManager.SENTENCE_PATTERN.matcher(sentence);
            boolean findout = matcher.find();
            if (!findout) {
                matcher = VoicePlayManager.CLOSING_QUOTES_PATTERN.matcher(sentence);
                findout = matcher.find();
            }
            if (!findout) {
                for (int i = sb.length() - 1; i >= 0; i--) {
                    int type = Character.getType(sb.charAt(i));
                    if ((type >= Character.DASH_PUNCTUATION && type <= Character.FINAL_QUOTE_PUNCTUATION)
                            || type == Character.FORMAT) {
                        sb.deleteCharAt(i);
                    } else {
                        break;
                    }
                }
            }
        }
        sentence = sb.toString();
        List<Character> characters = new ArrayList<>();
        char[] charArray = sentence.toCharArray();
        // Collapses whitespace. A tab, space or ideographic space is dropped at the start or after
        // a tab or space, so "a  b" becomes "a b", but consecutive ideographic spaces are kept.
        for (int i = 0; i < charArray.length; i++) {
            if (charArray[i] == '\t'||charArray[i] == ' '|| charArray[i]=='　') {
                if (characters.isEmpty()||(Character) Utils.listFromEnd(characters,1)=='\t'||(Character) Utils.listFromEnd(characters,1)==' ')
                    continue;
                characters.add(charArray[i]);
                continue;
            }
            characters.add(charArray[i]);
        }
        int size = characters.size();
        // Only a single trailing tab or ASCII space is removed; a trailing ideographic space
        // stays.
        if (size>0&&(characters.get(size-1)=='\t'||(characters.get(size-1)==' '&&characters.get(size-1)!='　'))){
            characters.remove(size-1);
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (Character character:characters) {
            stringBuffer.append(character.toString());
        }
        return stringBuffer.toString();
    }

    /** The sentences of one split, in reading order. */
    public static class SentenceList {
        public final SentenceSplitter owner;
        public final List<String> sentences;

        public SentenceList(SentenceSplitter owner, List<String> sentences) {
            this.owner = owner;
            this.sentences = sentences;
        }
    }
}
