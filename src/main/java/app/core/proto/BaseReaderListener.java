package app.core.proto;

/** What a message and its builder both are (the "OrBuilder" side of a message). */
public interface BaseReaderListener {
}
