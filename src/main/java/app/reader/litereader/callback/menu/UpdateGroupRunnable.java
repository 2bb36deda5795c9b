/*
 * Calls the adapter's updateGroup with its currently selected title and null as the second
 * argument, as a Runnable that can be posted.
 */
package app.reader.litereader.callback.menu;

public class UpdateGroupRunnable implements Runnable{
    public final VolumeChapterListAdapter host;

    public UpdateGroupRunnable(VolumeChapterListAdapter chapterListAdapter) {
        this.host = chapterListAdapter;
    }

    @Override
    public void run() {
        this.host.updateGroup(VolumeChapterListAdapter.getSelectedTitle(this.host), null);
    }
}
