/*
 * Routes a download button click according to the button's integer status. Codes 0 to 5 map in
 * order to the none, downloading, paused, success, install-success and failed-retry task states,
 * which are reported to the button's status listener. When there is no listener, or the status is
 * unknown, the button's own handleClick runs instead.
 */
package novel.ui.authtips.downloadbtn;

import android.view.View;

import com.baidu.searchbox.discovery.novel.view.downloadbtn.NovelNewDownloadButton;

import app.host.download.TaskStatus;

public class DownloadButtonClickListener implements View.OnClickListener {
    public final NovelNewDownloadButton button;

    public DownloadButtonClickListener(NovelNewDownloadButton owner) {
        button = owner;
    }

    public void onClick(View v) {
        // with a listener set, a known state ends the click after notifying it;
        // otherwise the button's default handling runs
        switch (NovelNewDownloadButton.getStatus(button)) {
            // For example, status 2 with a listener set calls onStatusClick(STATUS_PAUSED) and
            // returns before handleClick; the same status without a listener breaks out to
            // handleClick.
            case 0:
                if (NovelNewDownloadButton.getStatusListener(button) != null){
                    NovelNewDownloadButton.getStatusListener(button).onStatusClick(TaskStatus.STATUS_NONE);
                    return;
                }
                break;
            case 1:
                if (NovelNewDownloadButton.getStatusListener(button) != null){
                    NovelNewDownloadButton.getStatusListener(button).onStatusClick(TaskStatus.STATUS_DOWNLOADING);
                    return;
                }
                break;
            case 2:
                if (NovelNewDownloadButton.getStatusListener(button) != null){
                    NovelNewDownloadButton.getStatusListener(button).onStatusClick(TaskStatus.STATUS_PAUSED);
                    return;
                }
                break;
            case 3:
                if (NovelNewDownloadButton.getStatusListener(button) != null){
                    NovelNewDownloadButton.getStatusListener(button).onStatusClick(TaskStatus.STATUS_SUCCESS);
                    return;
                }
                break;
            case 4:
                if (NovelNewDownloadButton.getStatusListener(button) != null){
                    NovelNewDownloadButton.getStatusListener(button).onStatusClick(TaskStatus.STATUS_INSTALL_SUCCESS);
                    return;
                }
                break;
            case 5:
                if (NovelNewDownloadButton.getStatusListener(button) != null){
                    NovelNewDownloadButton.getStatusListener(button).onStatusClick(TaskStatus.STATUS_FAILED_RETRY);
                    return;
                }
                break;
            // A status outside 0 to 5 never reaches the listener, even when one is set.
            default:
                break;
        }
        NovelNewDownloadButton.handleClick(button);
    }
}
