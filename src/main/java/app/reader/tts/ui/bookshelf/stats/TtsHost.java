package app.reader.tts.ui.bookshelf.stats;

import app.model.data.LegalRewardInfo;
public class TtsHost {

    public /*?*/Object activityRef; // GEN
    public LegalRewardInfo listener; // GEN
    public void notifyBound() { // GEN
        
    }
}
