package app.novel.ad.core.internal;

public class Checks {

    public static void throwNpe() {
    }
}
