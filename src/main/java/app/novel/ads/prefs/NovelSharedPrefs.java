package app.novel.ads.prefs;

public class NovelSharedPrefs {
}
