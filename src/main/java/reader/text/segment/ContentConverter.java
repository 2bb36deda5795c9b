/*
 * Builds the JSON request that the voice player reads aloud, either from a list of strings joined
 * into one text element or from a chapter's indexed text nodes. Both builders start from
 * createBaseRequest, which fills the shared settings: the cover image URL from the cached book's
 * JSON and the engine settings from the voice play helper. The field charOffset is state shared by
 * both builders: each build resets it and adds up the characters it sends. The chapter builder
 * also writes those offsets back into the chapter's nodes and the chapter's total length.
 */
package reader.text.segment;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.json.JSONObject;

import app.reader.data2.BookInfo;

import app.reader.control.PageCache;
import app.reader.control.VoicePlayHelper;
import app.reader.control.model.TextElement;
import app.reader.control.model.TextNode;
import app.reader.control.model.TextPage;
import app.reader.control.model.TextPosition;
import app.reader.control.model.TtsEngineConfig;
import app.reader.control.model.TtsUiOptions;
import app.reader.control.model.VoiceInfo;

public class ContentConverter {

    /**
     * Character count of the most recent request built; each build resets it to 0, so a later
     * build overwrites the earlier total.
     */
    public int charOffset;

    /**
     * A null or empty list yields null. Otherwise all strings become one "text" element at index
     * 0; for example, ["Ch 1", "Hello."] gives the data "Ch 1Hello.", a charOffset of 10, the
     * title "Ch 1" and a paragraphCount of 1.
     */
    public String buildRequestFromTexts(List<String> chapterTexts, String chapterId) {
        if (chapterTexts == null || chapterTexts.size() <= 0) {
            return null;
        }

        StringBuilder rawChapterText = new StringBuilder();
        for (int i = 0; i < chapterTexts.size(); i++) {
            rawChapterText.append(chapterTexts.get(i));
        }

        charOffset = 0;

        List<TextElement> requestElements = new ArrayList<>();

        TextElement requestElement = new TextElement();
        requestElement.data = rawChapterText.toString();
        requestElement.index = 0;
        requestElement.type = "text";

        charOffset += rawChapterText.toString().length();
        requestElements.add(requestElement);

        TextPage request = createBaseRequest();
        request.elements = requestElements;
        request.id = chapterId;
        // The first string serves as the title and is also part of the spoken text.
        request.title = chapterTexts.get(0);
        request.index = 0;

        TtsUiOptions uiOptions = request.getUiOptions();
        if (uiOptions != null) {
            uiOptions.letterCount = charOffset;
            uiOptions.paragraphCount = requestElements.size();
            // Overrides the true that createBaseRequest sets.
            uiOptions.shouldRemoveHover = false;
        }

        return request.toJson();
    }

    /**
     * Adds one element for each non-null node, in the key set's iteration order; a null chapter
     * yields null.
     */
    public String buildRequestFromChapter(VoiceInfo chapter) {
        if (chapter == null) {
            return null;
        }

        charOffset = 0;

        List<TextElement> requestElements = new ArrayList<>();

        Map<Integer, TextNode> nodeMap = chapter.nodesByIndex;
        if (nodeMap != null) {
            Set<Integer> keySet = nodeMap.keySet();
            for (Integer key : keySet) {
                TextNode node = nodeMap.get(key);
                if (node != null) {
                    TextElement requestElement = new TextElement();
                    requestElement.data = node.text;
                    requestElement.index = node.index;
                    requestElement.type = "text";

                    // Each node records the number of characters sent before it. For example,
                    // nodes "Hi." and "Yes." get offsets 0 and 3, and the chapter's totalLength
                    // becomes 7.
                    node.level = charOffset;
                    node.charOffset = charOffset;

                    // Null or empty text adds nothing, so the next node starts at the same offset.
                    if (!TextUtils.isEmpty(requestElement.data)) {
                        charOffset += node.text.length();
                    }

                    if (chapter.enabled) {
                        requestElement.includeTextPos = chapter.enabled;
                        TextPosition position = new TextPosition();
                        position.groupId = chapter.voiceId;
                        String suffix = null;
                        if (!TextUtils.isEmpty(chapter.engineType)) {
                            // Keeps the text after the last "|"; with no "|", lastIndexOf gives -1
                            // and substring(0) keeps the whole string.
                            int index = chapter.engineType.lastIndexOf("|");
                            suffix = chapter.engineType.substring(index + 1);
                        }
                        position.chapterId = suffix;
                        position.sectionId = 6000;
                        if (!TextUtils.isEmpty(node.text)) {
                            // With empty node text, rangeLength keeps its default.
                            position.rangeLength = node.text.length();
                        }
                        position.rangeStart = node.index;
                        requestElement.textPos = position;
                    }
                    requestElements.add(requestElement);
                }
            }
            // Set only when the chapter has a node map; otherwise totalLength keeps its earlier
            // value, and letterCount below uses that value.
            chapter.totalLength = charOffset;
        }

        TextPage request = createBaseRequest();
        request.elements = requestElements;
        request.index = chapter.chapterIndex();
        request.id = chapter.id;
        request.title = chapter.displayName;

        TtsUiOptions uiOptions = request.getUiOptions();
        if (uiOptions != null) {
            uiOptions.letterCount = chapter.totalLength;
            uiOptions.paragraphCount = requestElements.size();
        }

        return request.toJson();
    }

    /** The chapter's sentences as the voice player's request (see buildRequestFromChapter). */
    public String getVoiceText(VoiceInfo chapter) {
        return buildRequestFromChapter(chapter);
    }

    /**
     * Returns a request with the "novel" category and the player settings filled in; the caller
     * adds elements, id, title and index.
     */
    public final TextPage createBaseRequest() {
        TextPage request = new TextPage();

        request.category = "novel";
        TtsUiOptions uiOptions = request.getUiOptions();
        if (uiOptions != null) {
            BookInfo bookInfo = PageCache.getInstance().textModel;
            String imageUrl = null;
            if (bookInfo != null) {
                String coverJson = bookInfo.json;

                // Malformed JSON is ignored and leaves imageUrl null; a missing key makes
                // optString return an empty string.
                if (!TextUtils.isEmpty(coverJson)) {
                    try {
                        JSONObject coverObject = new JSONObject(coverJson);
                        imageUrl = coverObject.optString("cover_image_url");
                    } catch (Exception ignore) {
                    }
                }
            }
            uiOptions.iconImageUrl = imageUrl;
            uiOptions.checkModel = false;
            uiOptions.newEntity = true;
            uiOptions.useTtsUi = true;
            uiOptions.shouldRemoveHover = true;
            uiOptions.streamVersion = "20201216";
            uiOptions.useBgMusic = false;
            uiOptions.useNotifications = true;
            uiOptions.contentSplitStrategy = "1";

            // Keeps an existing engine config and creates one only when none exists.
            if (uiOptions.engineConfig == null) {
                uiOptions.engineConfig = new TtsEngineConfig(uiOptions);
            }
            TtsEngineConfig config = uiOptions.engineConfig;
            if (config != null) {
                config.pid = String.valueOf(12);
                VoicePlayManager voicePlayManager = VoicePlayHelper.getInstance().manager;
                // With no manager, the engine type falls back to 2, the volume to 5 and the speed
                // to 4; each of these lines fetches the manager from the helper again.
                config.type = String.valueOf(voicePlayManager != null ? voicePlayManager.getEngineType() : 2);
                config.speaker = VoicePlayHelper.getInstance().getSpeaker();
                config.modelId = VoicePlayHelper.getInstance().getCurrentText();
                VoicePlayManager voicePlayManagerTemp = VoicePlayHelper.getInstance().manager;
                config.volume = voicePlayManagerTemp != null ? voicePlayManagerTemp.getVolume() : 5;
                VoicePlayManager voicePlayManagerTemp2 = VoicePlayHelper.getInstance().manager;
                config.speed = voicePlayManagerTemp2 != null ? voicePlayManagerTemp2.getSpeed() : 4;
            }
        }
        return request;
    }
}
