package app.search.jsloader;

import android.content.Context;

/** Addresses of the search service; the preview flag marks hot-word pages opened for review. */
public class ServerUrls {
    public static String jsUpdateUrl = "https://cdn.searchhost.example/frontend/js-sdk/update";
    public static String statsUrl = "https://stat.searchhost.example/ags/stat";
    static boolean previewMode;

    public static void setPreviewMode(boolean preview) {
        previewMode = preview;
    }

    /** The search demo app shows extra debugging controls; a host app is not it. */
    public static boolean isDemoApp(Context context) {
        return "com.quadalio.searchlibrary.demo".equals(context.getPackageName());
    }
}
