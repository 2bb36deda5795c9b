package app.novel.ads;

import app.model.data.LegalRewardInfo;
import app.model.data.ItemBundle;
public class AdPrefs {

    public static ItemBundle itemBundle;

    public static ItemBundle getItemBundle() {
        return itemBundle;
    }

    public static ItemBundle getBundle(String text) {
        return null;
    }

    public static class NovelAdPrefs {
    }

    public static class NovelAdCenter {
    

    public static class ProviderRegistry {
    

    public LegalRewardInfo findRewardInfo(String text) {
        return null;
    }

    public static LegalRewardInfo getRewardInfo(String text) {
        return null;
    }


}
}
}
