/*
 * Sends the controller's adapter a chapter-jump string made of position, a colon and the message,
 * so 3 and "x" give "3:x"; does nothing when the adapter lookup returns null.
 */
package app.reader.page;

public class PayHideAnimationListener implements Runnable {
    public final ShiftPageViewController reader;
    public final int position;
    public final String message;

    public PayHideAnimationListener(ShiftPageViewController reader, int position, String message) {
        this.reader = reader;
        this.position = position;
        this.message = message;
    }

    @Override
    public void run() {
        if (ShiftPageViewController.adapter(this.reader) != null) {
            ShiftPageViewController.adapter(this.reader).setChapterJump(this.position + ":" + this.message);
        }
    }
}
