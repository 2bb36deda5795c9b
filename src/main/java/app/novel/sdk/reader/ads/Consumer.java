package app.novel.sdk.reader.ads;

/** Takes the answer of a novel request (the reader's data requests pass these to AuthTipsUtil). */
public interface Consumer extends app.novel.sdk.reader.listener.Callback {
}
