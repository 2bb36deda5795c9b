package app.novel.ad.util.internal;

public class Assertions {

    public static void fail() {
    }
}
