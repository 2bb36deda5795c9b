package app.reader.page;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.reader.menu.ReaderBridge;

/**
 * Click handler for the retry button on an empty page.
 * Hides the header, shows the no-Wi-Fi view, updates the adapter's loading
 * state and themes the view's icon, text colour and button background for
 * light or night mode.
 */
public class NoWifiRetryClickListener implements View.OnClickListener {
    public final ChapterPageAdapter reader;
    public final PageItemHolder emptyState;
    public final ViewGroup container;

    public NoWifiRetryClickListener(ChapterPageAdapter reader, PageItemHolder emptyState,
            ViewGroup container) {
        this.reader = reader;
        this.emptyState = emptyState;
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        // The views are looked up inside footerLayout. The theme is read on every click, so the
        // colours follow the current mode.
        emptyState.headerLayout.setVisibility(View.GONE);
        emptyState.footerLayout.setVisibility(View.VISIBLE);

        ChapterPageAdapter.reportLoadingShown(reader);
        ChapterPageAdapter.setLoadingShown(reader, true);
        ChapterPageAdapter.setReady(reader, false);

        boolean night = ReaderBridge.isDarkTheme();
        int icon = night ? R.drawable.bdreader_no_wifi_night : R.drawable.bdreader_no_wifi_light;
        ((ImageView) emptyState.footerLayout.findViewById(R.id.empty_icon)).setImageResource(icon);

        int textColor = night ? R.color.ff999999 : R.color.ff666666;
        ((TextView) emptyState.footerLayout.findViewById(R.id.empty_btn_reload))
                .setTextColor(container.getResources().getColor(textColor));

        int bg = night ? R.drawable.bdreader_retry_button_background_night
                : R.drawable.bdreader_retry_button_background;
        emptyState.footerLayout.findViewById(R.id.empty_btn_reload).setBackgroundResource(bg);
    }
}
