package app.http;

import app.novel.ad.net.request.AdCardHolder;
import android.content.Context;
public class DefaultHttpManager {

    public static DefaultHttpManager getInstance(Context context) {
        return null;
    }

    public AdCardHolder createFormBuilder() {
        return null;
    }

    public AdCardHolder createTaskFactory() {
        return null;
    }
}
