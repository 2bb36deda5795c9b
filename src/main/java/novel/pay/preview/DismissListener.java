package novel.pay.preview;

/**
 * Marker for the panel that PayPopupWindow hands its dismiss to; the window casts it back to
 * ChapterPurchaseView.
 */
public interface DismissListener {
}
