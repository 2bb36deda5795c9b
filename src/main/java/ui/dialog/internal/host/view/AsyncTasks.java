/*
 * Declares an empty generic interface whose type parameter must be an Android View.
 */
package ui.dialog.internal.host.view;

import android.view.View;

public interface AsyncTasks<T extends View> {
}
