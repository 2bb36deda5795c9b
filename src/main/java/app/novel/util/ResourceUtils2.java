package app.novel.util;

public class ResourceUtils2 {

    public static int statusBarHeight;

    public static int getStatusBarHeight() {
        return statusBarHeight;
    }


}
