/*
 * Holds a forbid flag, message and gid read from serialized fields; only the exact text "1" counts
 * as forbidden.
 */
package app.tts.config;

import serialization.annotations.Alias;

public class TtsForbidInfo {

    @Alias("is_forbid_tts")
    public String forbidTts;
    @Alias("forbid_tts_text")
    public String forbidTtsText;
    @Alias("gid")
    public String gid;

    public TtsForbidInfo(){

    }


    public boolean isForbidTts(){
        return "1".equals(forbidTts);
    }
}
