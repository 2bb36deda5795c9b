package app.novel.reader.ad;

public class NovelAdStatistics {

    public static void onVipUpdated() { // GEN
        
    }
}
