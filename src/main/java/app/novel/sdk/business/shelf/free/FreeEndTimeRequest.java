package app.novel.sdk.business.shelf.free;

public class FreeEndTimeRequest {
    public String text;

    public FreeEndTimeRequest(String text) {
        this.text = text;
    }
}
