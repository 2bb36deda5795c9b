package app.reader.data2;

/**
 * Single mutable progress value that defaults to 0.
 */
public class ProgressInfo {
    public int progress;

    /** TTS ad frequency of the pirated-content answer. */
    public int freq;

    /** The texts of the reader's ad line (the lite reader's ad controller shows them). */
    public java.util.List<String> beanTexts;
}
