/*
 * Event listener that reacts to events for the widget only when an ad config is present and
 * exactly one argument is passed. Event 8 sets the callback's current catalog task to index 2.
 * Other events are checked for the config's SDCARD_ERROR id, which resets and repaints the widget.
 */
package app.reader.page;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.online.catalog.load.CatalogTaskController;
import app.catalog.core.task.CatalogTask;
import app.cache2.EventListener2;
import app.image.ImageUtils2;
import app.tasks.AdConfigHolder;

public class WidgetEventListener implements EventListener2 {
	public final ZLAndroidWidget widget;
	public final AdConfigHolder adConfig;
	public final CatalogTaskController callback;

	public WidgetEventListener(ZLAndroidWidget widget, AdConfigHolder adConfig,
			CatalogTaskController callback) {
		this.widget = widget;
		this.adConfig = adConfig;
		this.callback = callback;
	}

	@Override
	public void onEvent(int event, Object... args) {
		if (adConfig != null && args != null && args.length == 1) {
			if (event == 8) {
				// Event 8 never reads the argument and returns before the SDCARD_ERROR check.
				CatalogTask task = callback.task;
				if (task != null) {
					task.updateIndex(2);
				}
				return;
			}
			// Unboxing assumes the single argument is an Integer; a null or another type throws
			// here.
			int sid = (Integer) args[0];
			if (sid == adConfig.events.SDCARD_ERROR) {
				// Only event 4 shows the error message, but every event carrying this id resets
				// and repaints the widget.
				if (event == 4) {
					ImageUtils2.showOnUiThread(ImageUtils2.getErrorMessage("sdcardError"));
				}
				widget.reset();
				widget.repaint();
			}
		}
	}

}
