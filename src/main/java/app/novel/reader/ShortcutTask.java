package app.novel.reader;




import android.graphics.Bitmap;import android.content.Intent;import android.content.Context;public class ShortcutTask {
    public Context context;
    public String text;
    public Bitmap bitmap;
    public Intent intent;

    public ShortcutTask(Context context, String text, Bitmap bitmap, Intent intent) {
        this.context = context;
        this.text = text;
        this.bitmap = bitmap;
        this.intent = intent;
    }
}
