/*
 * Holds the title and subtitle text views of one list row.
 */
package app.reader.litereader.callback.menu;

import android.widget.TextView;

public class MenuSubtitleViewHolder {
    public TextView subtitleView;
    public TextView titleView;
}
