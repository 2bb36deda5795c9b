package app.novel;

public class NovelPresets {

    public static boolean hasPresetNovel() { // GEN
        return false;
    }
}
