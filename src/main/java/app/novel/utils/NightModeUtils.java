package app.novel.utils;

public class NightModeUtils {

    public static boolean isNightMode() { // GEN
        return false;
    }
}
