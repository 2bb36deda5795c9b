package app.novel.story.reader.model;

import app.novel.model.OnlineBookInfo;

/** The book being read on the host side (a shelf book; for a local TXT also its id, file and source type). */
public class LocalTxtBook extends OnlineBookInfo {
    public String bookId;
    public String path;
    public int sourceType;
}
