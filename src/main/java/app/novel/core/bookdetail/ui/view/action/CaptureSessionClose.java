package app.novel.core.bookdetail.ui.view.action;

public class CaptureSessionClose {

    public static void handleItemClick(CaptureSessionClose captureSessionClose) {
    }
}
