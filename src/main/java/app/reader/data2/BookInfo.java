package app.reader.data2;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The book a reader is opened on, handed over as the intent extra "book_info": ids, names, how it
 * is read, where reading stands, and the host's extra data. It goes to and from JSON field by
 * field.
 */
public class BookInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String bookId;
    public String title;
    public String author;
    public String filePath;
    public String chapterOffset;
    public String oldReadOffset;
    public String free;
    public String menuParam;
    public String currentChapterId;
    public String text;
    public String source;
    public String url;
    public String label;
    public String name;
    public String category;
    public String novelId;
    public String novelName;
    public String extraInfo;
    public String readingTip;
    public String id;
    public String chapterName;
    public String pageKey;
    public String json;
    public String textBefore;
    public String textAfter;
    public String gid;
    public String query;
    public String chapterId;
    public String progress;
    public String chapterTitle;
    public String readProgress;
    public String cid;
    public String sortKey;
    public String extraJson;
    public String contentFlag;
    public String fileName;
    public String bookIdText;
    public String key;
    public String tipText;
    public String currentChapter;
    public float hintText;
    public Float ratio = -1f;
    public String cacheId;
    public String chapter;
    public String cidSuffix;
    public String bookName;
    public String hijackAuthor;
    public String infoJson;
    public String freeFlag;
    public String noticeParam;
    public int readTypeCode;
    public int chapterIndex;
    public int oldReadIndex;
    public int position;
    public int paragraphIndex;
    public int pageIndex;
    public int loadMode;
    public int chapterLength;
    public int rpsIndex;
    public int readMode;
    public int rpsType;
    public int rpsId;
    public int textSize;
    public boolean gotoLast;
    public boolean hijacked;
    /** A local (TXT) book, a book read online, a book with its own chapter lookup. */
    public boolean isLocal;
    public boolean online;
    public boolean specialBook;
    public boolean supportsCatalogPaging;
    public boolean fromLocal;
    public boolean hijack;
    public String hijackId;
    public int status;
    public int bookType;
    public int type;
    public int sourceType;
    public int index;
    /** The book kind the reading screen checks (4: no legal notice). */
    public int c;
    public int bookCategory;
    public String extra;
    public String rpsKey;
    public int keyType;
    public float percent;
    public String jsParam;

    public BookInfo() {
    }

    /** A book opened at a chapter: id, name, type, chapter index and offset, percent read, chapter id, extra info. */
    public BookInfo(String id, String name, int type, int chapterIndex, String chapterOffset, float percent,
                    String currentChapterId, String extraInfo) {
        this.id = id;
        this.bookId = id;
        this.gid = id;
        this.name = name;
        this.title = name;
        this.novelName = name;
        this.type = type;
        this.chapterIndex = chapterIndex;
        this.chapterOffset = chapterOffset;
        this.percent = percent;
        this.currentChapterId = currentChapterId;
        this.extraInfo = extraInfo;
    }

    /** The same with the recommendation id ("rps") of the book. */
    public BookInfo(String id, String name, int type, String rpsId, int chapterIndex, String chapterOffset,
                    float percent, String currentChapterId, String extraInfo) {
        this(id, name, type, chapterIndex, chapterOffset, percent, currentChapterId, extraInfo);
        try {
            this.rpsId = rpsId == null ? -1 : Integer.parseInt(rpsId);
        } catch (NumberFormatException e) {
            this.rpsId = -1;
        }
    }

    /** An online book found on another site: where it is read from and how. */
    public BookInfo(String id, String name, int type, String free, String currentChapterId, int chapterIndex,
                    String chapterOffset, String author, String category, String menuParam, String url,
                    String query, String jsParam, String extraInfo) {
        this(id, name, type, chapterIndex, chapterOffset, 0f, currentChapterId, extraInfo);
        this.free = free;
        this.author = author;
        this.category = category;
        this.menuParam = menuParam;
        this.url = url;
        this.query = query;
        this.jsParam = jsParam;
        this.hijack = true;
    }

    /** A copy of another book info (every field). */
    public BookInfo(BookInfo other) {
        if (other == null) {
            return;
        }
        for (Field field : BookInfo.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
                continue;
            }
            try {
                field.set(this, field.get(other));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /** All fields that are set, under their own names, as JSON text. */
    public String toJson() {
        return toJsonObject().toString();
    }

    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        for (Field field : BookInfo.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                Object value = field.get(this);
                if (value != null) {
                    json.put(field.getName(), value);
                }
            } catch (IllegalAccessException | JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /** The book info in a toJson() text; null when the text is not JSON. */
    public static BookInfo parse(String text) {
        try {
            JSONObject json = new JSONObject(text);
            BookInfo info = new BookInfo();
            for (Field field : BookInfo.class.getFields()) {
                if (Modifier.isStatic(field.getModifiers()) || !json.has(field.getName())) {
                    continue;
                }
                Class<?> t = field.getType();
                if (t == int.class) {
                    field.setInt(info, json.optInt(field.getName()));
                } else if (t == float.class) {
                    field.setFloat(info, (float) json.optDouble(field.getName()));
                } else if (t == boolean.class) {
                    field.setBoolean(info, json.optBoolean(field.getName()));
                } else if (t == Float.class) {
                    field.set(info, (float) json.optDouble(field.getName()));
                } else {
                    field.set(info, json.optString(field.getName()));
                }
            }
            return info;
        } catch (JSONException | IllegalAccessException | NullPointerException e) {
            return null;
        }
    }

    // Fields the ad, pay and shelf screens read on the reader's book.
    public String channelId;
    public String chapterNo;
    public String code;
    public String commentInfo;
    public String coverUrl;
    public String fallbackCid;
    public String fontLevel;
    public boolean isHijack;
    public String lastCid;
    public String novelSrc;
    public boolean offline;
    public String pageCount;
    public String path;
    public boolean pending;
    public String priority;
    public String readerKey;
    public boolean sdkEnabled;
    public String sourceId;
    public boolean useKey;
    public String websiteUrl;
}
