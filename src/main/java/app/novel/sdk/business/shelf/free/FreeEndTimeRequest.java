package app.novel.sdk.business.shelf.free;

public class FreeEndTimeRequest extends app.novel.sdk.common.net.http.NovelHttpRequest {
    public String text;

    public FreeEndTimeRequest(String text) {
        this.text = text;
    }
}
