package app.reader.litereader.callback.menu;

public class UpdateGroupRunnable implements Runnable{
    public final ChapterListAdapter2 host;

    public UpdateGroupRunnable(ChapterListAdapter2 chapterListAdapter) {
        this.host = chapterListAdapter;
    }

    @Override
    public void run() {
        // Reapplies the group update using the adapter's stored selected title.
        this.host.updateGroup(ChapterListAdapter2.getSelectedTitle(this.host), null);
    }
}
