/*
 * An empty generic interface bounded to View subtypes, with no declared members.
 */
package pullrefresh.listeners;

import android.view.View;

public interface ViewTarget<T extends View> {
}
