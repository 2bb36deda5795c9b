package app.novel.sdk.business.shelf.free;

public class PendingUpdate {

    public long pendingId;
    public String pendingName;
}
