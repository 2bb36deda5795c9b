package app.novel.ad.view.tracking.event;

import app.novel.bookshelf.tasks.ShelfTabEnableTask;
import app.novel.bookshelf.tasks.ShelfReloadTask;
public class TrackingEvents {

    public static void sendEvent(String a0, String a1, String a2, String a3, /*?*/Object a4, /*?*/Object a5, /*?*/Object a6) { // GEN
        
    }
    public static /*?*/Object getCurrentId() { // GEN
        return null;
    }
    public static void post(ShelfTabEnableTask a0) { // GEN
        
    }
    public static void post(ShelfReloadTask a0) { // GEN
        
    }
}
