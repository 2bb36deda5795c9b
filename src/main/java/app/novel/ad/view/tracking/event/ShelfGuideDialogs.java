package app.novel.ad.view.tracking.event;

public class ShelfGuideDialogs {

    public static boolean showGuide;

    public static void setShowGuide(boolean value) {
        showGuide = value;
    }

    public static void showShelfGuide(boolean a0, String a1, /*?*/Object a2, /*?*/Object a3, /*?*/Object a4, /*?*/Object a5) { // GEN
        
    }
}
