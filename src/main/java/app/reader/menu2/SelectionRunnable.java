/*
 * When run, moves the fragment's chapter-list selection to the position fixed at construction.
 */
package app.reader.menu2;

/**
 * 设置列表选中位置的Runnable
 */
public class SelectionRunnable implements Runnable {
    public final ChapterMenuFragment2 fragment;
    public final int position;

    public SelectionRunnable(ChapterMenuFragment2 fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        ChapterMenuFragment2.getChapterList(fragment).setSelection(position);
    }
}
