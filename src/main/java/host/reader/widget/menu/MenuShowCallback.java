package host.reader.widget.menu;

/** Told when a reader menu finished showing. */
public interface MenuShowCallback {
    void onMenuShown();
}
