package sdk.novel.bridge.ad.reader.state.banner;

public class BannerAdState {

    public static boolean ready;

    public static void setReady(boolean value) {
        ready = value;
    }

    public static void query(boolean flag, boolean flag1) {
    }
}
