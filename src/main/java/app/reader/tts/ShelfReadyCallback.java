package app.reader.tts;

/** The shelf finished storing the book: the player goes on loading it (what handleIntent held back). */
public class ShelfReadyCallback implements Runnable {

    public final TtsMenuPresenter presenter;

    public ShelfReadyCallback(TtsMenuPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.setRefreshingState();
        presenter.loadChapter();
    }
}
