/*
 * Forwards each view click to CaptureSessionClose.handleItemClick with the instance given at
 * construction; the clicked view itself is ignored.
 */
package app.novel.core.bookdetail.ui.view.action;

import android.view.View;

public class ReaderTtsHolder implements View.OnClickListener {
    public final CaptureSessionClose convertDownloadTask;

    public ReaderTtsHolder(CaptureSessionClose convertDownloadTask) {
        this.convertDownloadTask = convertDownloadTask;
    }

    @Override
    public void onClick(View v) {
        CaptureSessionClose.handleItemClick(convertDownloadTask);
    }


}
