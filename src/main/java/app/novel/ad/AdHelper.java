package app.novel.ad;

import app.novel.detail.entry.NovelStatsCollector;
import app.novel.detail.entry.NovelRecommendImpl;
public interface AdHelper {

    public static void post(NovelStatsCollector a0) { // GEN
        
    }
    public static void reportStat(String a0, String a1, String a2, String a3, /*?*/Object a4, /*?*/Object a5, /*?*/Object a6) { // GEN
        
    }
    public static void post(NovelRecommendImpl a0) { // GEN
        
    }

    class Download {
    

    public static class AdRequestParams {
    }
}
}
