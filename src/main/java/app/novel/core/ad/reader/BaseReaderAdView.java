package app.novel.core.ad.reader;


import android.content.Context;public class BaseReaderAdView {
    public Context context;
    public Object obj;
    public boolean flag;

    public BaseReaderAdView(Context context, Object obj, boolean flag) {
        this.context = context;
        this.obj = obj;
        this.flag = flag;
    }
}
