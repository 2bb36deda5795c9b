package novel.sdk.core.biz.main.model;

import java.io.Serializable;

/**
 * A reading position to jump to (the cloud progress the guide offers): chapter id and index, position text
 * inside the chapter and progress of the chapter.
 */
public class ChapterProgress implements Serializable {
    public String chapterId;
    public int chapterIndex;
    /** Position inside the chapter as the reader writes it ("paragraph:element:char"). */
    public String readPosition;
    /** Progress inside the chapter, 0..1. */
    public float progress;

    /** The progress carried by an intent extra, or null when the extra is none. */
    public static ChapterProgress from(Serializable extra) {
        return extra instanceof ChapterProgress ? (ChapterProgress) extra : null;
    }
}
