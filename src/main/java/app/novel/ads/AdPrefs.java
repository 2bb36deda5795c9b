package app.novel.ads;

public class AdPrefs {
}
