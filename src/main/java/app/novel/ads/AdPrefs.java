package app.novel.ads;

import app.model.data.LegalRewardInfo;
import app.model.data.ItemBundle;
public class AdPrefs {

    public static ItemBundle itemBundle;

    public static ItemBundle getItemBundle() {
        return itemBundle;
    }

    public static ItemBundle getBundle(String text) {
        return null;
    }

    public static class NovelAdPrefs {

        /**
         * The shelf as the voice player sees it: whether it changed, and waiting
         * for a book being stored on it. Shelf records are written at once here, so nothing waits.
         */
        public static class ShelfSync {
            public static tts.blur.callback.ReaderHost readerHost;
            public static volatile boolean shelfChanged;

            public static void setShelfChanged(boolean changed) {
                shelfChanged = changed;
            }

            /** Whether the book (by key) is still being stored on the shelf: records are stored at once. */
            public static boolean needWaitShelfReady(String key) {
                return false;
            }

            /** Runs the callback once the book is on the shelf (at once when it is not being stored). */
            public static void waitShelfReady(String key, Runnable callback) {
                if (callback != null) {
                    new android.os.Handler(android.os.Looper.getMainLooper()).post(callback);
                }
            }
        }
    }

    public static class NovelAdCenter {
    

    public static class ProviderRegistry {
    

    public LegalRewardInfo findRewardInfo(String text) {
        return null;
    }

    public static LegalRewardInfo getRewardInfo(String text) {
        return null;
    }


}
}
}
