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
    public String hintText;
    public String ratio;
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
    public boolean supportsCatalogPaging;
    public boolean fromLocal;
    public boolean hijack;
    public boolean hijackId;
    public int status;
    public int bookType;
    public int type;
    public int sourceType;
    public int index;
    /** The book kind the reading screen checks (4: no legal notice). */
    public int c;

    /** All fields that are set, under their own names. */
    public JSONObject toJson() {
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
                } else if (t == boolean.class) {
                    field.setBoolean(info, json.optBoolean(field.getName()));
                } else {
                    field.set(info, json.optString(field.getName()));
                }
            }
            return info;
        } catch (JSONException | IllegalAccessException | NullPointerException e) {
            return null;
        }
    }
}
