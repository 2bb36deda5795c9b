package app.reader.sdk.novel.callback;

/** Told the result of a pay step (its answer, or the error text). */
public interface ResultCallback extends app.novel.sdk.reader.listener.Callback {
}
