package app.reader.litereader.callback.menu;

/**
 * Scrolls the catalog list to the chapter being read once the list has its data: the selected volume is
 * expanded and its chapter selected (on the main thread).
 */
public class RestoreSelectionTask implements Runnable {
    public final VolumeChapterListAdapter adapter;

    public RestoreSelectionTask(VolumeChapterListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        reader.util.ThreadUtils.runOnMainThread(() -> {
            VolumeChapterListAdapter a = adapter;
            if (a.listView == null || a.selectedGroup < 0) {
                return;
            }
            if (!a.listView.isGroupExpanded(a.selectedGroup)) {
                a.listView.expandGroup(a.selectedGroup);
            }
            if (a.selectedChild >= 0) {
                a.listView.setSelectedChild(a.selectedGroup, a.selectedChild, true);
            } else {
                a.listView.setSelectedGroup(a.selectedGroup);
            }
        });
    }
}
