package novel.pay.preview;

public class PreviewDialog {

    public void dismiss() {
    }
}
