package org.geometerplus.fbreader.book;

import org.geometerplus.zlibrary.core.filesystem.ZLFile;

import app.book.text.ReadType;
import app.reader.data2.BookInfo;

/**
 * The book the reader has open: its id, how it is read (online, offline, local TXT), its file for
 * local books, and where reading stands (chapter index and position in the chapter).
 */
public class Book {

    public long myId = -1L;
    public final ZLFile File;
    public String myEncoding;
    public String myLanguage = "zh";
    private String novelId;
    private String title;
    private String author;
    private ReadType readType;
    private String filePath;
    private int chapterIndex;
    private String chapterOffset;
    private String chapterId;
    private int oldReadPositionType;
    private String oldReadPosition;
    private boolean gotoLast;
    private String free;
    private String auxInfo;
    private boolean piratedWebsiteReadExp;
    /** The book_info the reader was opened with: the host's own fields (gid, type, extras) go back with it. */
    private BookInfo opened;

    public Book(ZLFile file, String novelId) {
        this.File = file;
        this.novelId = novelId;
        this.filePath = file != null ? file.getPath() : null;
        this.readType = file != null ? ReadType.LOCAL_TXT : null;
    }

    public Book(String novelId, String title, String author, ReadType readType, String filePath) {
        this.File = ZLFile.createFileByPath(filePath);
        this.novelId = novelId;
        this.title = title;
        this.author = author;
        this.readType = readType;
        this.filePath = filePath;
    }

    /** The book a reader intent's book_info names. */
    public static Book fromBookInfo(BookInfo info) {
        Book book = new Book(info.bookId, info.title, info.author, readTypeOf(info.readTypeCode), info.filePath);
        book.setChapterIndex(info.chapterIndex);
        book.setChapterOffset(info.chapterOffset);
        book.setOldReadPosition(info.oldReadIndex, info.oldReadOffset);
        book.setGotoLast(info.gotoLast);
        book.setFree(info.free);
        book.opened = info;
        return book;
    }

    /** The read type of a stored code: the code is the ordinal (see ModelListCache.readTypeFromCode). */
    static ReadType readTypeOf(int code) {
        return code > 0 && code < ReadType.values().length ? ReadType.values()[code] : ReadType.ORGANIZED_ONLINE;
    }

    /** The reader intent's book_info for this book. */
    public BookInfo createBookInfo() {
        BookInfo info = new BookInfo();
        info.bookId = novelId;
        info.title = title;
        info.author = author;
        info.readTypeCode = readType == null ? 0 : readType.ordinal();
        info.filePath = filePath;
        info.chapterIndex = chapterIndex;
        info.chapterOffset = chapterOffset;
        info.oldReadIndex = oldReadPositionType;
        info.oldReadOffset = oldReadPosition;
        info.gotoLast = gotoLast;
        info.free = free;
        // the host's data service knows the book by gid and its kind (bookType 4: local TXT)
        info.id = novelId;
        info.gid = novelId;
        info.novelId = novelId;
        info.name = title;
        info.novelName = title;
        BookInfo from = opened;
        if (from != null) {
            info.type = from.type;
            info.bookType = from.bookType != 0 ? from.bookType : from.type;
            info.readMode = from.readMode;
            info.extraJson = from.extraJson;
            info.extraInfo = from.extraInfo;
            info.contentFlag = from.contentFlag;
            info.source = from.source;
            info.url = from.url;
            info.currentChapterId = from.currentChapterId;
            info.isLocal = from.isLocal;
            info.online = from.online;
        }
        return info;
    }

    public long getId() {
        return myId;
    }

    public String getNovelId() {
        return novelId;
    }

    public void setNovelId(String novelId) {
        this.novelId = novelId;
    }

    public String getTitle() {
        return title;
    }

    public String getDisplayName() {
        return title != null && !title.isEmpty() ? title : File != null ? File.getShortName() : novelId;
    }

    public String getAuthor() {
        return author;
    }

    public ReadType getReadType() {
        return readType;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public String getChapterOffset() {
        return chapterOffset;
    }

    public void setChapterOffset(String chapterOffset) {
        this.chapterOffset = chapterOffset;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public int getOldReadPositionType() {
        return oldReadPositionType;
    }

    public String getOldReadPosition() {
        return oldReadPosition;
    }

    public void setOldReadPosition(int type, String position) {
        this.oldReadPositionType = type;
        this.oldReadPosition = position;
    }

    public boolean getGotoLast() {
        return gotoLast;
    }

    public void setGotoLast(boolean gotoLast) {
        this.gotoLast = gotoLast;
    }

    public String getFree() {
        return free;
    }

    public void setFree(String free) {
        this.free = free;
    }

    public String getAuxInfo() {
        return auxInfo;
    }

    public void setAuxInfo(String auxInfo) {
        this.auxInfo = auxInfo;
    }

    public boolean getPiratedWebsiteReadExp() {
        return piratedWebsiteReadExp;
    }

    public void setPiratedWebsiteReadExp(boolean value) {
        this.piratedWebsiteReadExp = value;
    }
}
