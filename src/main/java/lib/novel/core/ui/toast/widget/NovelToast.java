package lib.novel.core.ui.toast.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * A short message of the novel pages (a highlighted one stays longer).
 */
public class NovelToast {

    public final Context context;
    public final CharSequence text;
    /** Seconds the message stays; 3 or more shows it long. */
    public int duration = 2;

    private NovelToast(Context context, CharSequence text) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.text = text;
    }

    public static NovelToast makeText(Context context, CharSequence text) {
        return new NovelToast(context, text);
    }

    public static NovelToast makeTextRes(Context context, int resId) {
        return new NovelToast(context, context.getString(resId));
    }

    public NovelToast setDuration(int seconds) {
        duration = seconds;
        return this;
    }

    public void show(boolean cancelable) {
        Toast.makeText(context, text, duration >= 3 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public void showHighlight() {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
