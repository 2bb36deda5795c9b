package app.novel.sdk.business.shelf.free;

public class PendingUpdate {
}
