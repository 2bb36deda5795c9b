/*
 * Gives every ReaderListener method an empty body, so a subclass overrides only the callbacks it
 * needs and ignores the rest.
 */
package reader.listener;

import android.content.Context;
import android.view.View;

/**
 * Declared abstract although nothing is left unimplemented, so it cannot be instantiated directly
 * and must be subclassed, even anonymously.
 */
public abstract class ReaderListenerAdapter implements ReaderListener {
    @Override
    public void onCreate(Context base) {
    }

    @Override
    public void onStart(Context base) {
    }

    @Override
    public void onDestroy(Context base) {
    }

    @Override
    public void onPageChanged(int currentPage) {
    }

    @Override
    public void onLayoutChanged(int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
    }

    @Override
    public void onResume(Context base) {
    }

    @Override
    public void onPause(Context base) {
    }

    @Override
    public void onStop(Context base) {
    }

    @Override
    public void onItemClick(String item, View view, boolean selected) {
    }
}
