package app.reader.page;

/** The list stopped on a page: it becomes the reading position (chapter and position key). */
public class StatusMessageRunnable implements Runnable {
    public final ShiftPageViewController controller;
    public final int chapterIndex;
    public final String tail;

    public StatusMessageRunnable(ShiftPageViewController controller, int chapterIndex, String tail) {
        this.controller = controller;
        this.chapterIndex = chapterIndex;
        this.tail = tail;
    }

    @Override
    public void run() {
        controller.setCurrentPage(chapterIndex, tail);
    }
}
