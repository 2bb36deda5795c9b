package app.novel.sdk.common.net.http;


import app.novel.bookfree.FreeEndTimeFetchCallback;
public class NovelHttpRequest {

    public FreeEndTimeFetchCallback callback;

    public void execute() {
    }
}
