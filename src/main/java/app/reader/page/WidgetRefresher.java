/*
 * Runnable that refreshes the reader widget's surroundings, then asks the reader activity to
 * repaint.
 */
package app.reader.page;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.core.ReaderApp;

public class WidgetRefresher implements Runnable {
	public final ZLAndroidWidget widget;

	public WidgetRefresher(ZLAndroidWidget widget) {
		this.widget = widget;
	}

	@Override
	public void run() {
		// Each widget helper is null-checked: the menu manager is marked pending and the loading
		// overlay is dismissed.
		if (ZLAndroidWidget.getMenuManager(widget) != null) {
			ZLAndroidWidget.getMenuManager(widget).pending = true;
		}
		if (ZLAndroidWidget.getLoadingOverlay(widget) != null) {
			ZLAndroidWidget.getLoadingOverlay(widget).dismiss();
		}
		// The repaint happens only when the library instance is non-null and its query returns an
		// activity; otherwise the run ends there.
		ReaderApp readerApp = (ReaderApp) ZLibrary.Instance();
		if (readerApp == null) {
			return;
		}
		FBReader fBReader = readerApp.query();
		if (fBReader != null) {
			fBReader.repaint();
		}
	}
}
