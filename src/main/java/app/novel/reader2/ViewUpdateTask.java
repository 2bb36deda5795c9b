/*
 * Writes first into the bar's current text view and second into its next text view. If either view
 * is missing it returns at once, so the two are updated together or not at all.
 */
package app.novel.reader2;

public class ViewUpdateTask implements Runnable {
    public final NovelBottomBar bar;
    public final String first;
    public final String second;

    public ViewUpdateTask(NovelBottomBar novelBottomBar, String str, String str2) {
        this.bar = novelBottomBar;
        this.first = str;
        this.second = str2;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (NovelBottomBar.getCurrentTextView(this.bar) == null || NovelBottomBar.getNextTextView(this.bar) == null) {
            return;
        }
        NovelBottomBar.getCurrentTextView(this.bar).setContentText(this.first);
        NovelBottomBar.getNextTextView(this.bar).setContentText(this.second);
    }
}
