package app.novel.download.provider;

public class DownloadProvider {
}
