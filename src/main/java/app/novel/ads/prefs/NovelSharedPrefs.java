package app.novel.ads.prefs;

public class NovelSharedPrefs {

    public static /*?*/Object getPrefs(String a0) { // GEN
        return null;
    }
}
