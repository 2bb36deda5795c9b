/*
 * Keeps one book's chapter directory: book-level fields plus an ordered list of Chapter entries
 * that callers build and patch from pages, click records and loaded chapter data. The mutating
 * methods are synchronized on the instance and address entries by list index, and a replaced entry
 * is removed and the new one inserted at the same position, so order is kept. saveToFile encodes
 * the directory as one string of length-prefixed, one-byte-per-char values and writes it as UTF-8
 * to a cache file named by book id and read type. loadFromFile reads the same fields back in the
 * same order through the read helpers and rebuilds the list through addChapter, while getChapter
 * falls back to a marker chapter when an index yields nothing.
 */
package app.book.text;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.geometerplus.fbreader.Paths;

import app.encoding.util.Utils;
import app.novel.util2.ReaderUtils;
import app.proto.messages.ItemRecord;
import app.reader.data2.BookPage;
import app.reader.data2.ClickRecord;
import app.reader.data2.LinkInfo;
import app.reader.guide.ReaderLog;
import app.reader.menu.ReaderBridge;

public class NovelChapterDirectory {

    public int version = 1;
    public String bookId = null;
    public String bookName = null;
    public ArrayList<Chapter> chapters = new ArrayList<Chapter>();
    public ReadType readType = null;
    public String extraInfo = null;
    public boolean encrypted = false;//是否是加密文录
    public boolean hasMarkA = false;
    public boolean hasMarkB = false;
    /**
     * Not initialized in this class, so it stays null until a caller assigns it.
     */
    public List<Volume> volumes;

    public NovelChapterDirectory() {

    }


    /**
     * Starts the chapter list empty and clears both marks, so a directory built here holds no
     * chapters until the add methods or loadFromFile fill it.
     */
    public NovelChapterDirectory(String bookId, String novelName, long reCreateTime, ReadType readType, String extraInfo, boolean encrypted) {
        this.bookId = bookId;
        this.bookName = novelName;
        chapters = new ArrayList<Chapter>();
        this.readType = readType;
        this.extraInfo = extraInfo;
        this.encrypted = encrypted;
        hasMarkA = false;
        hasMarkB = false;
    }

    /**
     * Returns null when the id is empty or the read type is null. Otherwise the path is the cache
     * directory, the book id, an underscore and the numeric read-type code, with the rest appended
     * by Utils.appendPair. loadFromFile and saveToFile build their own path instead, ending in
     * just .mldinfo.
     */
    public static String getCachePath(String mBookID, ReadType mReadType) {
        if (TextUtils.isEmpty(mBookID) || mReadType == null) return null;
        StringBuilder buffer = new StringBuilder();
        int code = ModelListCache.toReadTypeCode(mReadType);
        buffer.append(Paths.cacheDirectory()).append(File.separator)
                .append(mBookID).append("_").append(code);
        return Utils.appendPair(buffer, "_pb", ".mldinfo");
    }

    /**
     * An entry with a null name or read type is skipped silently, while a null id is accepted.
     * loadFromFile relies on this check, so a chapter saved with an empty name is dropped on
     * reload.
     */
    public synchronized void addChapter(String chapterId, String chapterName, String charid, Long createTime, ReadType readType) {
        if (chapterName == null || readType == null) return;
        Chapter chapter = new Chapter(chapterId, chapterName, charid, createTime, readType);
        chapters.add(chapter);
    }

    /**
     * When needItem is true the entry is built from the flag alone and no page field is copied.
     * Otherwise the page's id, title, tags, extra and flag fill it. In both branches readType only
     * gates the call and is not stored in the entry.
     */
    public synchronized void addPageChapter(BookPage page, ReadType readType, boolean needItem) {
        if (page == null || readType == null) return;
        Chapter chapter;
        if (needItem) {
            chapter = new Chapter(needItem);
        } else {
            chapter = new Chapter(page.pageId, page.chapterTitle, page.chapterId, page.pageTag, page.sourceTag, page.extra, page.flag, page.pageId);
            chapter.statParams = page.statParams;
            chapter.type = page.pageTag;
        }
        chapters.add(chapter);
    }

    /**
     * Out-of-range indexes are ignored. The old entry is removed before the new one is built, so
     * an exception while building leaves the list one entry shorter. The exception is only
     * printed.
     */
    public synchronized void replaceChapterFromPage(int index, BookPage page, ReadType readType) {
        if (page == null || readType == null || chapters == null) return;
        if (index < 0 || index >= chapters.size()) return;
        try {
            chapters.remove(index);
            Chapter chapter2 = new Chapter(page.pageId, page.chapterTitle, page.sourceTag, page.pageTag, -1, readType, page.position);
            chapter2.statParams = page.statParams;
            chapter2.type = page.pageTag;
            chapter2.remark = page.pageType;
            chapters.add(index, chapter2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same null rules as addChapter, but the entry also carries a type string and a start offset.
     */
    public synchronized void addChapterWithType(String chapterId, String chapterName, String charid, String type, int start, Long createTime, ReadType readType) {
        if (chapterName == null || readType == null) return;
        Chapter chapter = new Chapter(chapterId, chapterName, charid, type, createTime, readType, start);
        chapters.add(chapter);
    }

    /**
     * Builds a fresh entry from the click record's event name, chapter id, source key and tag
     * together with the given values. ReaderBridge.mergeChapterInfo then combines it with the
     * record and the old entry, and the new entry takes the old one's place. Nothing changes when
     * the index is out of range, the current entry is null, or the name or read type is null.
     */
    public synchronized void replaceChapter(int index, ClickRecord chapter, String chapterName, String charid, Long createTime, ReadType readType, int start, String type) {
        if (chapters == null) return;
        if (!(index >= 0 && index < chapters.size())) return;
        Chapter chapter2 = chapters.get(index);
        if (chapter2 == null) return;
        if (chapterName == null || readType == null) return;
        Chapter pChapter = new Chapter(chapter.eventName, chapterName, charid, type, createTime, readType, start, chapter.chapterId, chapter.sourceKey, chapter.tag);
        // chapters.remove(index) runs while the arguments are evaluated, so the old entry is
        // already out of the list when the merge runs and is handed to it as the third argument.
        // The add below puts the new entry back at the same index.
        ReaderBridge.mergeChapterInfo(pChapter, chapter, chapters.remove(index));
        // A link payload is set only when the record carries source info. Its name, label, link
        // and source key are copied into a new LinkInfo.
        if (chapter.sourceInfo != null) {
            pChapter.payload = new LinkInfo(chapter.sourceInfo.name, chapter.sourceInfo.label, chapter.sourceInfo.link, chapter.sourceInfo.sourceKey);
        }
        chapters.add(index, pChapter);
    }

    /**
     * Same flow as replaceChapter, except that a non-empty name already stored at the index wins
     * over the chapterName argument, and nodeId fills the slot replaceChapter uses for type.
     * Example: an entry named "Prologue" stays "Prologue" even when "Ch 1" is passed.
     */
    public synchronized void updateChapter(int index, ClickRecord chapter, String chapterName, String charid, Long createTime, ReadType readType, int start, String nodeId) {
        if (chapters == null) return;
        if (!(index >= 0 && index < chapters.size())) return;
        Chapter chapter2 = chapters.get(index);
        if (chapter2 == null) return;
        if (TextUtils.isEmpty(chapter2.chapterName) == false) chapterName = chapter2.chapterName;
        if (chapterName == null || readType == null) return;
        Chapter pChapter = new Chapter(chapter.eventName, chapterName, charid, nodeId, createTime, readType, start, chapter.chapterId, chapter.sourceKey, chapter.tag);
        ReaderBridge.mergeChapterInfo(pChapter, chapter, chapters.remove(index));
        if (chapter.sourceInfo != null) {
            pChapter.payload = new LinkInfo(chapter.sourceInfo.name, chapter.sourceInfo.label, chapter.sourceInfo.link, chapter.sourceInfo.sourceKey);
        }
        chapters.add(index, pChapter);
    }

    /** Records a loaded chapter's title and extra data at index (the id and order stay). */
    public synchronized void saveChapter(int index, ClickRecord record, String title, String extraJson, long dataPath,
            ReadType readType, String key, app.reader.data2.SourceLink source) {
        if (chapters == null || index < 0 || index >= chapters.size()) {
            return;
        }
        Chapter c = chapters.get(index);
        if (c == null) {
            return;
        }
        if (!TextUtils.isEmpty(title)) {
            c.chapterName = title;
        }
        if (!TextUtils.isEmpty(extraJson)) {
            c.extraTag = extraJson;
        }
        // dataPath is written unconditionally, unlike the title, extra data and read type, which
        // keep their old values when the new one is empty or null. saveToFile later writes this
        // value as each chapter's 8-char long.
        c.dataPath = dataPath;
        if (readType != null) {
            c.readType = readType;
        }
        if (source != null) {
            c.payload = new LinkInfo(source.name, source.label, source.link, source.sourceKey);
        }
    }

    /**
     * Builds the entry the same way as replaceChapterFromPage, storing the read type and the page
     * position, but appends it at the end of the list.
     */
    public synchronized void appendChapter(BookPage page, ReadType readType) {
        if (page == null || readType == null) return;
        Chapter chapter;
        chapter = new Chapter(page.pageId, page.chapterTitle, page.sourceTag, page.pageTag, -1, readType, page.position);
        chapter.statParams = page.statParams;
        chapter.type = page.pageTag;
        chapter.remark = page.pageType;
        chapters.add(chapter);
    }

    /**
     * Reads a 4-char length, then that many chars. A length over 1024 throws. A length of zero or
     * below returns null, so an empty string written by putString comes back as null.
     */
    public final String readString(InputStreamReader reader) throws IOException {
        if (reader == null) {
            return null;
        }
        String result = null;
        int size = readInt(reader);
        if (size > 1024) {
            throw new UnsupportedEncodingException("decode directory string value failed!");
        }
        if (size > 0) {
            char[] vData = readChars(reader, size);
            if (vData != null) {
                result = new String(vData);
            }
        }
        return result;
    }

    /**
     * Always consumes 4 chars and ReaderUtils.bytesToInt turns them into the value. Running out of
     * input throws from readChars, so it surfaces as an IOException here.
     */
    public final int readInt(InputStreamReader reader) throws IOException {
        int result = 0;
        char[] vData = readChars(reader, 4);
        if (vData == null) {
            throw new UnsupportedEncodingException("decode directory int value failed!");
        }
        result = ReaderUtils.bytesToInt(vData);
        return result;
    }

    /**
     * Any length above 1024 throws before the array is allocated. The chars must arrive in a
     * single read call. Reader.read returns -1 at end of stream and may return fewer chars than
     * asked for, and either case throws here rather than retrying.
     */
    public final char[] readChars(InputStreamReader reader, int length) throws IOException {
        if (reader == null || length <= 0) {
            return null;
        }
        if (length > 1024) {
            throw new UnsupportedEncodingException("decode directory char array failed!");
        }
        char[] result = new char[length];
        int size = reader.read(result);
        if (size != length) {
            throw new UnsupportedEncodingException("decode directory char array failed!");
        }
        return result;
    }

    /**
     * Each char holds one byte as putLong writes it, so for values up to 0xFF the 0xff and 0xffff
     * masks give the same result. Example: chars 0x01, 0x02 and six zeros give 0x01 + (0x02 << 8)
     * = 513.
     */
    public final long readLong(InputStreamReader reader) throws IOException {
        long result = 0;
        char[] vData = readChars(reader, 8);
        if (vData == null) {
            throw new UnsupportedEncodingException("decode directory long value failed!");
        }
        if (vData.length < 8) {
            result = 0;
        } else {
            // little-endian: lowest part first
            result = (0xffL & vData[0])
                    + ((0xffL & vData[1]) << 8)
                    + ((0xffL & vData[2]) << 16)
                    + ((0xffffL & vData[3]) << 24)
                    + ((0xffL & vData[4]) << 32)
                    + ((0xffffL & vData[5]) << 40)
                    + ((0xffL & vData[6]) << 48)
                    + ((0xffffL & vData[7]) << 56);
        }
        return result;
    }

    /**
     * Reads the 4-char code and maps it through ModelListCache.readTypeFromCode. A negative code
     * throws, which loadFromFile treats as a failed load.
     */
    public final ReadType readReadType(InputStreamReader reader) throws IOException {
        if (reader == null) {
            return null;
        }
        ReadType result = null;
        int rType = -1;
        rType = readInt(reader);
        if (rType >= 0) {
            result = ModelListCache.readTypeFromCode(rType);
        } else {
            throw new UnsupportedEncodingException("decode directory read type failed!");
        }
        return result;
    }

    /**
     * Returns false without touching any field when the id is empty, the read type is null or the
     * file is absent. Every decode error is an UnsupportedEncodingException, a subclass of
     * IOException, so the catch below turns it into false. Fields and chapters read before the
     * failure keep their new values.
     */
    public synchronized boolean loadFromFile(String mBookID, ReadType mReadType) {
        ReaderLog.errorTagged("extraWarning", "extraInfo used in ZLTextModelListDirectory.loadFromFile()");
        boolean result = false;
        String filePath = null;
        if (!TextUtils.isEmpty(mBookID) && mReadType != null) {
            StringBuffer buffer = new StringBuffer();
            int code = ModelListCache.toReadTypeCode(mReadType);
            buffer.append(Paths.cacheDirectory()).append(File.separator)
                    .append(mBookID).append("_").append(code)
                    .append(".mldinfo");
            filePath = buffer.toString();
        }
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }
        InputStreamReader reader = null;
        try {
            FileInputStream inStream = null;
            inStream = new FileInputStream(file);
            // Read as UTF-8 to match saveToFile. Chars 0x80 to 0xFF take two bytes on disk but
            // decode back to the same char.
            reader = new InputStreamReader(inStream, "UTF-8");
            bookId = readString(reader);
            bookName = readString(reader);
            readType = readReadType(reader);
            extraInfo = readString(reader);
            int vInt = readInt(reader);
            boolean vResult = false;
            // 0 encodes true, 1 encodes false
            if (vInt == 0) {
                vResult = true;
            } else if (vInt == 1) {
                vResult = false;
            } else {
                throw new UnsupportedEncodingException("decode directory bool value falied!");
            }
            encrypted = vResult;
            // stored value is read but not used
            long extraPayload = readLong(reader);
            vInt = readInt(reader);
            // The stored chapters replace any this directory already holds.
            chapters.clear();
            if (vInt > 0) {
                // The count is checked above, so a zero or negative count never runs the body
                // once. A count of 3 runs it three times as --vInt goes 2, 1, 0.
                do {
                    String chapterName = readString(reader);
                    ReadType rType = readReadType(reader);
                    // Java evaluates arguments left to right, so per chapter the file holds: name,
                    // read type, chapter id, a second string passed as charid, then an 8-char long
                    // passed as createTime. saveToFile writes extraInfo and dataPath in those last
                    // two slots. addChapter drops entries whose name decoded to null, so the list
                    // can end up shorter than the stored count.
                    addChapter(readString(reader), chapterName, readString(reader), readLong(reader), rType);
                } while (--vInt > 0);
            }
            result = true;
        } catch (IOException e) {
            result = false;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e1) {
            }
        }
        return result;
    }

    public synchronized boolean loadFromPbFile(String mBookID, ReadType mReadType) {
        // The cache is kept in the .mldinfo text form only (the protobuf form is not written).
        return loadFromFile(mBookID, mReadType);
    }

    public synchronized boolean saveToFile(String mBookID, ReadType mReadType) {
        // Written in the layout loadFromFile reads: bookId, bookName, read type, extraInfo, encrypted (0 = true),
        // an 8-char long, the chapter count, then per chapter: name, read type, chapter id, extraInfo, data path.
        if (TextUtils.isEmpty(mBookID) || mReadType == null) {
            return false;
        }
        String path = Paths.cacheDirectory() + File.separator + mBookID + "_" + ModelListCache.toReadTypeCode(mReadType)
                + ".mldinfo";
        // The whole payload is encoded in memory before the file is opened. A null bookId or
        // readType falls back to the arguments, so the fields loadFromFile checks first always get
        // a value.
        StringBuilder out = new StringBuilder();
        putString(out, bookId != null ? bookId : mBookID);
        putString(out, bookName);
        putInt(out, ModelListCache.toReadTypeCode(readType != null ? readType : mReadType));
        putString(out, extraInfo);
        putInt(out, encrypted ? 0 : 1);
        // Always zero. loadFromFile reads and discards this slot, but it must be present to keep
        // the field order aligned.
        putLong(out, 0L);
        java.util.List<Chapter> list = chapters != null ? chapters : new java.util.ArrayList<Chapter>();
        putInt(out, list.size());
        for (Chapter c : list) {
            // A null entry writes an empty name, which reads back as null, so addChapter skips it
            // on reload.
            putString(out, c == null ? null : c.chapterName);
            putInt(out, ModelListCache.toReadTypeCode(c != null && c.readType != null ? c.readType : mReadType));
            putString(out, c == null ? null : c.chapterId);
            putString(out, c == null ? null : c.extraInfo);
            putLong(out, c == null ? 0L : c.dataPath);
        }
        java.io.OutputStreamWriter writer = null;
        try {
            // Creates the cache directory when needed. FileOutputStream then replaces any existing
            // file with the new content.
            new File(path).getParentFile().mkdirs();
            writer = new java.io.OutputStreamWriter(new FileOutputStream(path), "UTF-8");
            writer.write(out.toString());
            writer.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Writes the most significant byte first, one byte per char. Example: 300 (0x12C) becomes
     * chars 0x00, 0x00, 0x01, 0x2C.
     */
    private static void putInt(StringBuilder out, int v) {
        out.append((char) ((v >>> 24) & 0xFF)).append((char) ((v >>> 16) & 0xFF))
                .append((char) ((v >>> 8) & 0xFF)).append((char) (v & 0xFF));
    }

    /**
     * Example: 513 becomes 0x01, 0x02 and then six 0x00 chars, which readLong turns back into 513.
     */
    private static void putLong(StringBuilder out, long v) {
        // little-endian, one byte per char (what readLong reads)
        for (int i = 0; i < 8; i++) {
            out.append((char) ((v >>> (8 * i)) & 0xFF));
        }
    }

    /**
     * Null and empty both write only a zero length, which readString returns as null. Longer
     * strings are cut to 1024 chars so that readString's limit holds on reload. Example: "abc"
     * becomes 0, 0, 0, 3 followed by "abc".
     */
    private static void putString(StringBuilder out, String v) {
        if (v == null || v.isEmpty()) {
            putInt(out, 0);
            return;
        }
        String t = v.length() > 1024 ? v.substring(0, 1024) : v;
        putInt(out, t.length());
        out.append(t);
    }

    /**
     * Returns false with no change when the source is null, has an empty id or has a null read
     * type. extraInfo, the marks and volumes are not copied. The Chapter objects are shared with
     * the source rather than cloned.
     */
    public final boolean copyFrom(NovelChapterDirectory parsedBook) {
        if (parsedBook == null) {
            return false;
        }
        if (TextUtils.isEmpty(parsedBook.bookId)) {
            return false;
        }
        if (parsedBook.readType == null) {
            return false;
        }
        bookId = parsedBook.bookId;
        bookName = parsedBook.bookName;
        readType = parsedBook.readType;
        encrypted = parsedBook.encrypted;
        // Clearing first means that copying from this same instance empties the list, because the
        // loop then sees a size of zero.
        chapters.clear();
        for (int i = 0; i < parsedBook.chapters.size(); i++) {
            // getChapter swaps a null entry for the first marker chapter. So the copy can hold
            // that marker more than once, or fewer entries when no marker exists.
            Chapter chapter = parsedBook.getChapter(i);
            if (chapter != null) {
                chapters.add(chapter);
            }
        }
        return true;
    }

    /**
     * Returns null on an empty list. For an out-of-range index or a null entry it returns the
     * first chapter whose extraInfo equals the fakeCatalogItemForTrans marker, or null when none
     * matches. Example: with three chapters, getChapter(5) gives the marker chapter if one exists.
     */
    public Chapter getChapter(int index) {
        if (chapters == null || chapters.size() <= 0) {
            return null;
        }
        final Chapter chapter = ((index < chapters.size() && index >= 0) ? chapters.get(index) : null);
        if (chapter == null) {
            for (int i = 0; i < chapters.size(); i++) {
                Chapter tpchapter = chapters.get(i);
                if (tpchapter != null && "fakeCatalogItemForTrans".equals(tpchapter.extraInfo)) {
                    return tpchapter;
                }
            }
        }
        return chapter;
    }

    /**
     * Builds a debug string shaped like
     * {Id:..,NovelName:..,ChapterInfo:[{ChapterId:..,...},null],ReadType:2}. Null entries print as
     * null and read types print as their numeric code.
     */
    @Override
    public String toString() {
        String Chapter;
        StringBuilder builder = new StringBuilder();
        builder.append(Utils.newBuilder("{Id:").append(bookId).toString());
        builder.append(",NovelName:" + bookName);
        builder.append(",ChapterInfo:[");
        for (int i = 0; i < chapters.size(); i++) {
            if (i > 0)
                builder.append(",");
            Chapter pChapter = chapters.get(i);
            if (pChapter != null) {
                StringBuilder str = new StringBuilder();
                str.append(Utils.newBuilder("{ChapterId:").append(pChapter.chapterId).toString());
                str.append(",ChapterName:" + pChapter.chapterName);
                str.append(",ExtraInfo:" + pChapter.extraInfo);
                if (pChapter.statParams != null) {
                    str.append(Utils.newBuilder(",mCid:").append(pChapter.statParams.id).toString());
                    str.append(",mChannel:" + pChapter.statParams.channel);
                }
                if (pChapter.readType != null) {
                    str.append(",ReadType:" + ModelListCache.toReadTypeCode(pChapter.readType));
                } else {
                    str.append(",ReadType:null");
                }
                str.append("}");
                Chapter = str.toString();
            } else {
                Chapter = "null";
            }
            builder.append(Chapter);
        }
        builder.append("]");
        if (readType != null) {
            builder.append(",ReadType:" + ModelListCache.toReadTypeCode(readType));
        } else {
            builder.append(",ReadType:null");
        }
        builder.append("}");
        return builder.toString();
    }


}
