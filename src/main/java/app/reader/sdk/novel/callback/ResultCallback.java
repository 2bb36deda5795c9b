package app.reader.sdk.novel.callback;

public interface ResultCallback {
}
