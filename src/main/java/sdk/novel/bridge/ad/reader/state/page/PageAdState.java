package sdk.novel.bridge.ad.reader.state.page;

public class PageAdState {

    public static boolean ready;

    public static void setReady(boolean value) {
        ready = value;
    }

    public static void query(boolean flag, boolean flag1) {
    }
}
