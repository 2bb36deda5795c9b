package app.novel.ad.tracking.ubc;

public class UbcEvent {

    public Object manager;

    public Object getManager() {
        return manager;
    }

    public String buildEvent(String text) {
        return null;
    }
}
