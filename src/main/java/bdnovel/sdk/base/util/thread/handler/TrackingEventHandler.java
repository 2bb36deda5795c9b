package bdnovel.sdk.base.util.thread.handler;

import app.novel.bookshelf.tasks.WebViewScrollTopTask;
import app.novel.bookshelf.tasks.WebTabShowRunner;
import android.view.View;
public class TrackingEventHandler {

    public static void postDelayed(WebViewScrollTopTask a0, long a1) { // GEN
        
    }
    public static void post(WebTabShowRunner a0) { // GEN
        
    }
    public static void attachView(View a0) { // GEN
        
    }
}
