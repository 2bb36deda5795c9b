/*
 * Gives one shared provider, created lazily by getInstance, for turning text into emoticon spans
 * for a TextView or comment edit box. Here buildSpan and replaceEmoticons return null, so callers
 * must handle a null result.
 */
package app.host.emoticon;

import com.baidu.searchbox.novel.hudong.common.widget.NovelCommentEditText;
import android.content.Context;
import android.text.SpannableString;
import android.widget.TextView;

import app.novel.ad.AdRequestParams;

public class EmoticonSpanProvider implements AdRequestParams {
    public static EmoticonSpanProvider instance;

    /**
     * The class lock is taken only while instance is still null, and the inner check keeps a
     * waiting thread from making a second provider.
     */
    public static EmoticonSpanProvider getInstance() {
        if (instance == null) {
            synchronized (EmoticonSpanProvider.class) {
                if (instance == null) {
                    instance = new EmoticonSpanProvider();
                }
            }
        }
        return instance;
    }

    public SpannableString buildSpan(EmoticonType emoticonType,
                                     Context context, CharSequence text, TextView readView) {
        return null;
    }

    public void renderText(EmoticonType emoticonType, Context context, String text, NovelCommentEditText novelCommentEditText) {
    }

    public Object replaceEmoticons(EmoticonType emoticonType, Context context, String text, NovelCommentEditText novelCommentEditText) {
        return null;
    }
}
