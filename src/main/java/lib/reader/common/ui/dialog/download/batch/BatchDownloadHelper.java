package lib.reader.common.ui.dialog.download.batch;

public class BatchDownloadHelper {

    public static Object show(HeaderState headerState, NovelDownloadListAdapter novelDownloadListAdapter, boolean flag) {
        return null;
    }
}
