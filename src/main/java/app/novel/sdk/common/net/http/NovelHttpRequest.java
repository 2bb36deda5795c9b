package app.novel.sdk.common.net.http;

public class NovelHttpRequest {

    public FreeEndTimeFetchCallback callback;


}
