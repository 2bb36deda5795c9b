package app.novel.sdk.ad.entry;

/** Posted on the novel event bus when the book being read was put on the shelf from the reader. */
public class EntryTracker {
}
