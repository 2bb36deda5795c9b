/*
 * On click, swaps the cover holder's left panel for its right panel, clears the adapter's ready
 * flag and sets its loading-shown flag through static setters, then themes the right panel's icon,
 * retry text colour and retry background for dark or light mode. RetryClickListener undoes the
 * panel and flag changes.
 */
package app.reader.page;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.novelaarmerge.R;

import app.reader.menu.ReaderBridge;

public class NoWifiClickListener implements View.OnClickListener {
    public final ChapterPageAdapter adapter;
    public final ViewGroup container;
    public final CoverViewHolder holder;

    public NoWifiClickListener(ChapterPageAdapter chapterPageAdapter, CoverViewHolder coverViewHolder, ViewGroup viewGroup) {
        this.adapter = chapterPageAdapter;
        this.holder = coverViewHolder;
        this.container = viewGroup;
    }

    @Override
    public void onClick(View view) {
        ChapterPageAdapter.setReady(this.adapter, false);
        this.holder.leftPanel.setVisibility(View.GONE);
        this.holder.rightPanel.setVisibility(View.VISIBLE);
        ChapterPageAdapter.reportLoadingShown(this.adapter);
        ChapterPageAdapter.setLoadingShown(this.adapter, true);
        // The theme is read once so the icon, text colour and background all follow the same mode.
        boolean isDarkTheme = ReaderBridge.isDarkTheme();
        ((ImageView) this.holder.rightPanel.findViewById(R.id.empty_icon)).setImageResource(isDarkTheme ? R.drawable.bdreader_no_wifi_night : R.drawable.bdreader_no_wifi_light);
        this.holder.retryButton.setTextColor(this.container.getResources().getColor(isDarkTheme ? R.color.ff999999 : R.color.ff666666));
        this.holder.retryButton.setBackgroundResource(isDarkTheme ? R.drawable.bdreader_retry_button_background_night : R.drawable.bdreader_retry_button_background);
    }
}
