/*
 * Callback that receives a clicked toolbar view together with its item.
 */
package app.toolbar;

import android.view.View;

public interface OnItemClickListener2 {
    boolean onItemClick(View view, ToolbarItem item);
}
