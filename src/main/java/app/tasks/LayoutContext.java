package app.tasks;

/** The layout pass a span bound was made in (page size and the model being laid out). */
public class LayoutContext {
    public int width;
    public int height;
}
