/*
 * Callback interface for reader events: lifecycle steps that each receive a Context, plus
 * current-page changes, the four layout margins, and item clicks.
 */
package reader.listener;

import android.content.Context;
import android.view.View;

public interface ReaderListener {
    void onCreate(Context base);

    void onStart(Context base);

    void onDestroy(Context base);

    void onPageChanged(int currentPage);

    void onLayoutChanged(int leftMargin, int topMargin, int rightMargin, int bottomMargin);

    void onResume(Context base);

    void onPause(Context base);

    void onStop(Context base);

    void onItemClick(String item, View view, boolean selected);

}
