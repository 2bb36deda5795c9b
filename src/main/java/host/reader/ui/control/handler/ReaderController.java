package host.reader.ui.control.handler;

public class ReaderController {

    public void postRefresh(Runnable runnable, int value) {
    }
}
