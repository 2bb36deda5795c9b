package app.novel.ad;

public class AdHolder {

    public void reportShown() {
    }

    public void show() {
    }

    public void startAnimation() {
    }

    public static class ShareUrlProvider {
    }

    public interface ImageCallbacks {
    

    class BitmapCallback {
    }
}

    public interface Callbacks {
    

    class Listener {
    }
}

    public interface AdClickListener {
    }

    public static class AppContextHolder {
    

    public interface NovelSdk {
    }
}


}
