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
}
