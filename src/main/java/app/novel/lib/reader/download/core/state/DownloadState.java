package app.novel.lib.reader.download.core.state;

public class DownloadState {

    public boolean ordinal() {
        return false;
    }
}
