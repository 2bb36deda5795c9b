package app.novel.sdk.data;

public class NovelDataUtils {

    public static void saveWelfareData(String a0) { // GEN
        
    }
}
