package app.reader.page;

/** A reading view that lays text out into pages itself (the scroll list takes its pages from it). */
public interface ContentReaderView {
}
