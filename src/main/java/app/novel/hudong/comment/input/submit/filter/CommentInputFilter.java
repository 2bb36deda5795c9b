/*
 * Input filter that drops insertions made only of whitespace by returning an empty replacement.
 * For anything else it returns null, which keeps the edit as typed.
 */
package app.novel.hudong.comment.input.submit.filter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import app.host.emoticon.EmoticonType;
import bridge.impl.NovelSdk;

/**
 * 输入框过滤纯空白输入
 */

public class CommentInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                               int dend) {
        // Any exception is printed and the edit is kept unchanged.
        try {

            EmoticonType emoticonType = EmoticonType.EMOTION_CLASSIC_TYPE;
            NovelSdk.getAppContext();
            dest.toString();
            // Only the inserted text is checked, so a single space typed after other text is still
            // dropped.
            if (TextUtils.isEmpty(source.toString().trim())) {
                //过滤掉空格
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
