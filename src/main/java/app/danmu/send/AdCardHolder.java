package app.danmu.send;

import android.view.View;
import android.widget.TextView;

/**
 * The bullet-comment input dialog as the show task sees it (its input layout, enabling input).
 */
public abstract class AdCardHolder extends CommentInputDialog {

    public abstract View inputLayout();

    public abstract void setInputEnabled(boolean enabled);

    public static View getInputLayout(AdCardHolder holder) {
        return holder.inputLayout();
    }

    public static void setInputEnabled(AdCardHolder holder, boolean enabled) {
        holder.setInputEnabled(enabled);
    }

    /** Shows text in a view (empty text hides it). */
    public static void applyText(TextView view, CharSequence text) {
        if (view == null) {
            return;
        }
        view.setText(text);
        view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
