package app.novel.ad.net.request;

public interface RequestBuilder2 {
}
