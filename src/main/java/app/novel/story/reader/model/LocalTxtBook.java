package app.novel.story.reader.model;

/** The local TXT book being read on the host side: its id, file and source type. */
public class LocalTxtBook {
    public String bookId;
    public String path;
    public int sourceType;
}
