package app.novel.sdk.reader.listener;

/** Told the result of a request (the parsed answer, or the error). */
public interface Callback extends app.novel.sdk.core.function.Acceptor {
}
