package novel.ad.request;

public class NovelDetailCallback {
}
