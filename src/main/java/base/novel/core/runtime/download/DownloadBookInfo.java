package base.novel.core.runtime.download;

public class DownloadBookInfo {
}
