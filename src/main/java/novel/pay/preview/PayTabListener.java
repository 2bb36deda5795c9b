package novel.pay.preview;

/**
 * Callbacks for tab, page and item changes and for confirm or cancel.
 */
public interface PayTabListener {

    void onTabSelected(int position);

    void onPageChanged(int position);

    void onItemChanged(int position);

    void onConfirm();

    void onCancel();

    /** Reloads the chapter info shown (listeners that can reload override this). */
    default void refresh() {
    }
}
