package novelkit.base.common.runtime.webkit;

/**
 * Hears a novel web tab's page: its scroll position (0 = top) and gives the page's current URL.
 */
public class WebScrollListener {

    public void onSelect(int position) {
    }

    /** The page's current URL (null when unknown). */
    public String getCurrentUrl() {
        return null;
    }
}
