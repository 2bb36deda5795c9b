package app.reader.guide;

/** A voice the reader can read aloud with: its id and the names shown online and offline. */
public class TtsRole {

    public String id;
    public String displayNameOnline;
    public String displayNameOff;
}
