package lib.novel.core.purchase;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the reader how a purchase page ended: read result (0 read on, 1 not) and buy result.
 */
public class PurchaseNotifier {

    /** Told of the purchase pages' results. */
    public interface Listener {
        void onReadResult(int result);

        void onBuyResult(int result, int chapterIndex);
    }

    private static final PurchaseNotifier INSTANCE = new PurchaseNotifier();

    public final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public static PurchaseNotifier getInstance(Context context) {
        return INSTANCE;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void notifyReadResult(int result) {
        for (Listener listener : listeners) {
            listener.onReadResult(result);
        }
    }

    public void notifyBuyResult(int result, int chapterIndex) {
        for (Listener listener : listeners) {
            listener.onBuyResult(result, chapterIndex);
        }
    }
}
