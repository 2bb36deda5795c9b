/*
 * Declares an empty interface that only extends DialogInterface and adds no methods.
 */
package ui.dialog.internal.host.view.dialog;

import android.content.DialogInterface;

public interface DialogCompat extends DialogInterface {
}
