/*
 * Holds one chapter's identifiers, name, extra info, read type and related values, which the
 * several constructors fill in different subsets. hasValidRange looks for a content offset range,
 * first in statParams and then in the extraInfo JSON. computeEncryptMode turns that answer into
 * encryptMode. createTask builds a ClickRecord from the chapter: it prefers the statParams id over
 * chapterId and copies the chapter's own fields over the record's only when they are non-empty.
 * toString prints a one-line summary.
 */
package app.book.text;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.encoding.util.Utils;
import app.reader.data2.ClickRecord;
import app.reader.data2.LinkInfo;
import app.reader.data2.StatParams;
import app.reader.menu.ReaderBridge;

/**
 * 章节
 */
public class Chapter {


    /**
     * 章节id
     */
    public String chapterId;
    /**
     * 章节名称
     */
    public String chapterName;
    public String sourceId;
    /**
     * 文件偏移量
     */
    public String extraInfo;
    public String extraTag;
    public String checksum;
    public String mark;
    public ReadType readType;
    public String type;
    public LinkInfo payload;
    /** The chapter's title-bar line in the lite reader (null while the chapter has none). */
    public app.reader.ChapterItem item;
    public int encryptMode = 0;
    public StatParams statParams;
    public int remark;
    public long getDataPath() {
        return dataPath;
    }

    public long dataPath = 0;

    /**
     * Sets type to "1". sourceId, extraTag, mark and checksum stay null, and encryptMode stays 0.
     */
    public Chapter(String chapterId, String chapterName, String extraInfo, long dataPath, ReadType readType) {
        type = "1";
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.extraInfo = extraInfo;
        this.dataPath = dataPath;
        this.readType = readType;
    }


    /**
     * The mark argument is stored in type, replacing the "1" set by the delegated constructor,
     * while the mark field itself stays null.
     */
    public Chapter(String chapterId, String chapterName,
                   String extraInfo, String mark, long dataPath,
                   ReadType readType, int encryptMode) {
        this(chapterId, chapterName, extraInfo, dataPath, readType);
        this.encryptMode = encryptMode;
        this.type = mark;
    }

    /**
     * Arguments map by position, not by name: mark goes to type, checkSum to the mark field and
     * checksum to checksum.
     */
    public Chapter(String chapterId, String chapterName, String extraInfo, String mark, long dataPath, ReadType readType,
                   int encryptMode, String extraTag, String checkSum, String checksum) {
        this(chapterId, chapterName, extraInfo, dataPath, readType);
        this.type = mark;
        this.encryptMode = encryptMode;
        this.extraTag = extraTag;
        this.mark = checkSum;
        this.checksum = checksum;
    }

    /**
     * readType stays null, dataPath 0 and encryptMode 0, so toString prints ReadType:null for such
     * a chapter.
     */
    public Chapter(String chapterId, String chapterName, String sourceId, String type, String extraInfo,
                   String extraTag, String mark, String checkSum) {
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.sourceId = sourceId;
        this.extraInfo = extraInfo;
        this.type = type;
        this.extraTag = extraTag;
        this.mark = mark;
        this.checksum = checkSum;
    }

    /**
     * All eight string fields become "", so every emptiness check in createTask keeps the
     * ClickRecord's own values. readType and statParams stay null.
     */
    public Chapter(boolean isEmpty) {
        this.chapterId = "";
        this.chapterName = "";
        this.sourceId = "";
        this.extraInfo = "";
        this.type = "";
        this.extraTag = "";
        this.mark = "";
        this.checksum = "";
    }

    public boolean hasValidRange() {
        if (statParams != null
                && !TextUtils.isEmpty(statParams.chapterId)
                && !TextUtils.isEmpty(statParams.pageId)) {
            // statParams.chapterId is read as the start offset and pageId as the end. For "0" and
            // "120" the range is valid, while "abc" throws, is caught and falls through to the
            // extraInfo check.
            try {
                int start = Integer.parseInt(statParams.chapterId);
                int end = Integer.parseInt(statParams.pageId);
                if (start >= 0 && end > start) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(this.extraInfo)) {
            try {
                JSONObject json = new JSONObject(this.extraInfo);
                // Missing keys give -1, so both keys must be present.
                // {"startoffset":10,"endoffset":10} fails because the end must exceed the start,
                // and text that is not JSON is caught and yields false.
                int start = json.optInt("startoffset", -1);
                int end = json.optInt("endoffset", -1);
                if (start >= 0 && end > start) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Overwrites encryptMode on every call, replacing any value a constructor set: 2 when a range
     * is found, else 1.
     */
    public int computeEncryptMode() {
        if (hasValidRange()) {
            encryptMode = 2;
        } else {
            encryptMode = 1;
        }
        return encryptMode;
    }

    public ClickRecord createTask(int totalSize) {

        // A non-empty statParams id wins over chapterId. A null statParams or an empty id falls
        // back to chapterId.
        String cid = null;
        if (statParams != null) {
            cid = statParams.id;
        }
        if (TextUtils.isEmpty(cid)) {
            cid = chapterId;
        }
        ClickRecord task = new ClickRecord(cid, chapterName, null, extraInfo, totalSize, type);
        // Each override below applies only when the chapter's value is non-empty; otherwise
        // whatever the ClickRecord constructor set is kept. Note that extraTag, not chapterId,
        // becomes the record's chapterId.
        if (!TextUtils.isEmpty(mark)) {
            task.mark = mark;
        }
        if (!TextUtils.isEmpty(extraTag)) {
            task.chapterId = extraTag;
        }
        if (!TextUtils.isEmpty(sourceId)) {
            task.link = sourceId;
        }
        if (!TextUtils.isEmpty(checksum)) {
            task.checksum = this.checksum;
        }
        // Runs after every field override, so it receives the fully filled record.
        ReaderBridge.copyChapterBinding(task, this);
        return task;
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append(Utils.newBuilder("{ChapterId:").append(chapterId).toString());
        buffer.append(",ChapterName:" + chapterName);
        buffer.append(",ExtraInfo:" + extraInfo);
        if (statParams != null) {
            buffer.append(Utils.newBuilder(",mCid:").append(statParams.id).toString());
            // The offsets printed are the same statParams fields hasValidRange parses. dataPath is
            // printed only when statParams is set.
            buffer.append(",mContentStartOffset:" + statParams.chapterId);
            buffer.append(",mContentEndOffset:" + statParams.pageId);
            buffer.append(",mDataPath:" + dataPath);
            buffer.append(",mUrl:" + statParams.sourceName);
            buffer.append(",mEncrypt:" + statParams.tag);
        }
        if (readType != null) {
            buffer.append(",ReadType:" + ModelListCache.toReadTypeCode(readType));
        } else {
            buffer.append(",ReadType:null");
        }
        buffer.append("}");
        return buffer.toString();
    }
}
