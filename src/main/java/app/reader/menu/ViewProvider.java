/*
 * Supplies a single View on demand through getView.
 */
package app.reader.menu;

import android.view.View;

public interface ViewProvider {
    View getView();
}
