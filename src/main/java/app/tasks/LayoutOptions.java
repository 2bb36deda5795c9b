package app.tasks;

/** A position in the text (paragraph, word): what positions and intervals compare against. */
public interface LayoutOptions {
    int getParagraph();

    int getOffset();

    default int getStartParagraph() {
        return getParagraph();
    }

    default int getStartOffset() {
        return getOffset();
    }
}
