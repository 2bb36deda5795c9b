package app.novel.hudong.comment.input.submit.danmu;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the bullet-comment input's counter and send button in step with the typed text.
 */
public class CommentTextWatcher implements TextWatcher {
    public final AdCardHolder adCardHolder;

    public CommentTextWatcher(AdCardHolder adCardHolder) {
        this.adCardHolder = adCardHolder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        AdCardHolder.refreshCounter(adCardHolder, s);
    }
}
