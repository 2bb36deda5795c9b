package novel.pay.preview;

/**
 * A closable preview window (the pay popup): what the back-key listener closes.
 */
public interface PreviewDialog {

    void dismiss();
}
