/*
 * Declares a single-method contract for objects that can supply an Android Context.
 */
package app.pane.toolbar;

import android.content.Context;

public interface ContextProvider {
    Context getContext();
}
