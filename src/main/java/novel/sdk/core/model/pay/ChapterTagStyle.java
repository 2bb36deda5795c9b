package novel.sdk.core.model.pay;

import android.text.TextUtils;

import app.novel.model.OrderInfo;

/**
 * The tag drawn on a multi-chapter buy cell ("tag_info" of a chapter option): its text, the text
 * colour by day and by night, and the icon by day and by night.
 */
public class ChapterTagStyle {
    public String text;
    public String dayTextColor;
    public String nightTextColor;
    public String dayIconUrl;
    public String nightIconUrl;

    /**
     * From the parsed tag_info (ChapterList.ChapterItem.parseTagInfo stores tag_text in tagText,
     * tag_font_color in source, tag_font_color_night in detail, tag_image in naOrderId and
     * tag_image_night in tagImage). Null for no tag.
     */
    public static ChapterTagStyle of(OrderInfo info) {
        if (info == null || TextUtils.isEmpty(info.tagText)) {
            return null;
        }
        ChapterTagStyle style = new ChapterTagStyle();
        style.text = info.tagText;
        style.dayTextColor = info.source;
        style.nightTextColor = info.detail;
        style.dayIconUrl = info.naOrderId;
        style.nightIconUrl = info.tagImage;
        return style;
    }
}
