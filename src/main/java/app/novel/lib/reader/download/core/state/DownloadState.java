package app.novel.lib.reader.download.core.state;

public class DownloadState {


}
