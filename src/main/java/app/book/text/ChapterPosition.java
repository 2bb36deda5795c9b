/*
 * Holds the position of one chapter within a longer text, together with its text model, read type
 * and the sites it came from. It renders these as a brace-delimited key:value string. All fields
 * are public and mutable.
 */
package app.book.text;

import app.encoding.util.Utils;
import org.geometerplus.zlibrary.text.model.ZLTextModel;

public class ChapterPosition {


    /**
     * Where the chapter begins; the constructor stores its offset argument here.
     */
    public int chapterOffset;
    public int chapterLength;

    public ZLTextModel model;

    //本次展示的文章类型
    public ReadType readType;

    public String modelSite;//该章节来自那个模块

    public String sourceSite;//该章节来自那个源章节

    /**
     * Nothing is validated, so null or negative values are stored as given.
     */
    public ChapterPosition(int offset, int chapterLength, ZLTextModel model, ReadType readType, String modelSite, String sourceSite) {
        this.chapterOffset = offset;
        this.chapterLength = chapterLength;
        this.model = model;
        this.readType = readType;
        this.modelSite = modelSite;
        this.sourceSite = sourceSite;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(Utils.newBuilder("{ChapterOffset:").append(chapterOffset).toString());
        stringBuilder.append(",ChapterLength:" + chapterLength);
        stringBuilder.append(",ModelSite:" + modelSite);
        stringBuilder.append(",SourceSite:" + sourceSite);
        // A null readType prints as the literal null instead of going through
        // ModelListCache.toReadTypeCode.
        if (readType != null) {
            stringBuilder.append(",ReadType:" + ModelListCache.toReadTypeCode(readType));
        } else {
            stringBuilder.append(",ReadType:null");
        }
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
