package app.reader.callback;


public final class ReaderEvents {
}
