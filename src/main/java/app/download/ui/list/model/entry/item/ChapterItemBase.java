/*
 * Base row data: a view type and a download or check status, which may be null.
 */
package app.download.ui.list.model.entry.item;

import novel.download.manager.DownloadStatus2;


public class ChapterItemBase {

    public int viewType;
    public DownloadStatus2 downloadStatus;

}
