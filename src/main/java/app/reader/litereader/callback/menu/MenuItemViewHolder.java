/*
 * Plain holder for the view references of one list row, with public fields and no logic; both
 * constructors leave every field null.
 */
package app.reader.litereader.callback.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class MenuItemViewHolder {
    public ImageView iconView;
    public View container;
    public TextView summaryView;
    public TextView titleView;
    /** The row's expand indicator and its background. */
    public ImageView indicator;
    public View background;

    public MenuItemViewHolder() {
    }

    public MenuItemViewHolder(VolumeChapterListAdapter adapter, GroupClickListener listener) {
    }
}
