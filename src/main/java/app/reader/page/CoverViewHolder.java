/*
 * Holds public references to a cover page's title, image, two panels and retry text view; the
 * constructor takes the adapter but stores nothing.
 */
package app.reader.page;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CoverViewHolder {
    public TextView titleView;
    public ImageView coverImage;
    public LinearLayout leftPanel;
    public LinearLayout rightPanel;
    public TextView retryButton;

    public CoverViewHolder(ChapterPageAdapter adapter) {
    }
}
