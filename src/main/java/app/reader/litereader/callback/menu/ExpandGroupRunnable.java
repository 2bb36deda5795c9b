/*
 * Expands one group of the adapter's expandable list, then selects the flat list position
 * groupPosition + offset.
 */
package app.reader.litereader.callback.menu;

public class ExpandGroupRunnable implements Runnable{
    public final VolumeChapterListAdapter host;
    public final int offset;
    public final int groupPosition;

    public ExpandGroupRunnable(VolumeChapterListAdapter chapterListAdapter, int i, int i2) {
        this.host = chapterListAdapter;
        this.groupPosition = i;
        this.offset = i2;
    }

    @Override
    public void run() {
        VolumeChapterListAdapter.getListView(this.host).expandGroup(this.groupPosition);
        // Expansion runs first so that the group's children are in the flat list when the sum is
        // selected, for example groupPosition 2 plus offset 3 selects position 5.
        VolumeChapterListAdapter.getListView(this.host).setSelection(this.groupPosition + this.offset);
    }
}
