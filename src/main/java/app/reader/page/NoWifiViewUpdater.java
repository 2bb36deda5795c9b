/*
 * Switches a page item to its no-network look when run, but only while the adapter reports
 * stopped. The left panel is hidden and the right panel shown, and the adapter's ready and loading
 * flags are updated. The icon, the retry text color and the retry background are then picked for
 * the dark or light theme.
 */
package app.reader.page;

import android.view.View;
import android.widget.ImageView;

import com.example.novelaarmerge.R;

import app.reader.menu.ReaderBridge;

public class NoWifiViewUpdater implements Runnable {
	public final RetryClickListener host;

	public NoWifiViewUpdater(RetryClickListener host) {
		this.host = host;
	}

	@Override
	public void run() {
		// If the adapter is not stopped, the run returns with no view or flag changed.
		if (!host.adapter.stopped) {
			return;
		}
		host.holder.leftPanel.setVisibility(View.GONE);
		ChapterPageAdapter.setReady(host.adapter, false);
		host.holder.rightPanel.setVisibility(View.VISIBLE);
		ChapterPageAdapter.reportLoadingShown(host.adapter);
		ChapterPageAdapter.setLoadingShown(host.adapter, true);
		// The theme is read once, so the icon, the text color and the background all come from the
		// same theme.
		boolean isNight = ReaderBridge.isDarkTheme();
		int iconRes = isNight ? R.drawable.bdreader_no_wifi_night : R.drawable.bdreader_no_wifi_light;
		ImageView emptyIcon = (ImageView) host.holder.rightPanel.findViewById(R.id.empty_icon);
		emptyIcon.setImageResource(iconRes);
		int colorRes = isNight ? R.color.ff999999 : R.color.ff666666;
		RetryClickListener listener = host;
		listener.holder.retryButton.setTextColor(listener.container.getResources().getColor(colorRes));
		int backgroundRes = isNight ? R.drawable.bdreader_retry_button_background_night : R.drawable.bdreader_retry_button_background;
		host.holder.retryButton.setBackgroundResource(backgroundRes);
	}
}
