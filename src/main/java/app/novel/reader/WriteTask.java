package app.novel.reader;



import android.content.Context;import android.content.ContentValues;public class WriteTask {
    public Context context;
    public ContentValues contentValues;

    public WriteTask(Context context, ContentValues contentValues) {
        this.context = context;
        this.contentValues = contentValues;
    }
}
