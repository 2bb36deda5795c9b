package app.novel.ad;

public class BannerData {

    public static /*?*/Object getDefaultData() { // GEN
        return null;
    }
}
