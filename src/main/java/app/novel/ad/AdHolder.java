package app.novel.ad;

public class AdHolder {

    public void reportShown() {
    }

    public void show() {
    }

    public void startAnimation() {
    }

    /** The address a share of the page shows. */
    public abstract static class ShareUrlProvider {
        public abstract String getShareUrl();
    }

    public interface ImageCallbacks {
        /** A picture loaded for a view, or the load failed. */
        interface BitmapCallback {
            void onBitmap(android.graphics.Bitmap bitmap);

            void onFailure();
        }
    }

    public interface Callbacks {
        /** Playback events (all optional). */
        interface Listener {
        }
    }

    public interface AdClickListener {
    }

    public static class AppContextHolder {
    

    public interface NovelSdk {
    }
}


}
