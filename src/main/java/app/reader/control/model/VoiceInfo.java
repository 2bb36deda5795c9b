package app.reader.control.model;

import java.util.Map;

/**
 * Plain data holder. No field is initialized, so offset and nodesByIndex start as null.
 */
public class VoiceInfo {

    public String voiceId;
    public String displayName;

    public int version;
    public String name;

    public int priority;

    public String engineType;
    public int sampleRate;
    public boolean enabled;
    public Offset offset;
    public Map<Integer, TextNode> nodesByIndex;

    /** The chapter's index in the book (the same as priority, which the voice controller sets). */
    public int index;
    /** The key the info is kept under in PageCache.voiceMap (the voice player's chapter id). */
    public String id;
    public String key;
    /** Characters in all sentences (set when the chapter is sent to the player). */
    public int totalLength;
    /** Where reading starts in the chapter, in characters (from offset). */
    public int charOffset;
    /** The sentence reading starts at (from offset). */
    public int order;

    /** The chapter's index: index when set, else priority. */
    public int chapterIndex() {
        return index != 0 ? index : priority;
    }
}
