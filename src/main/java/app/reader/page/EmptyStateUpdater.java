/*
 * Switches a chapter item from its left panel to its right panel, which holds the empty-state icon
 * and retry button, and styles that panel for the current theme. Nothing happens unless the left
 * panel is still visible, so a repeat run after the swap changes nothing.
 */
package app.reader.page;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.novelaarmerge.R;

import app.reader.menu.ReaderBridge;

public class EmptyStateUpdater implements Runnable {

    public final ChapterPageAdapter readerView;
    public final CoverViewHolder stateHolder;
    public final ViewGroup parent;

    public EmptyStateUpdater(ChapterPageAdapter readerView, CoverViewHolder state, ViewGroup parent) {
        this.readerView = readerView;
        this.stateHolder = state;
        this.parent = parent;
    }

    @Override
    public void run() {
        if (stateHolder.leftPanel.getVisibility() == View.VISIBLE) {
            // The adapter is marked not ready before the panels swap. The loading-shown report and
            // flag follow only once the right panel is visible.
            ChapterPageAdapter.setReady(readerView, false);

            stateHolder.leftPanel.setVisibility(View.GONE);
            stateHolder.rightPanel.setVisibility(View.VISIBLE);

            ChapterPageAdapter.reportLoadingShown(readerView);
            ChapterPageAdapter.setLoadingShown(readerView, true);

            // One theme check drives all three resource choices, so the icon, the text colour and
            // the button background always match.
            boolean isDarkMode = ReaderBridge.isDarkTheme();
            int iconRes = isDarkMode ? R.drawable.bdreader_no_wifi_night : R.drawable.bdreader_no_wifi_light;
            ((ImageView) stateHolder.rightPanel.findViewById(R.id.empty_icon)).setImageResource(iconRes);

            int colorRes = isDarkMode ? R.color.ff999999 : R.color.ff666666;
            stateHolder.retryButton.setTextColor(parent.getResources().getColor(colorRes));

            int bgRes = isDarkMode ? R.drawable.bdreader_retry_button_background_night : R.drawable.bdreader_retry_button_background;
            stateHolder.retryButton.setBackgroundResource(bgRes);
        }
    }
}
