/*
 * Cache task that renders one page into a given bitmap through the widget and reports the outcome
 * to an optional PageLoadTask callback. It has no page index: getIndex is always 0 and updateIndex
 * ignores its argument.
 */
package app.reader.page;

import android.graphics.Bitmap;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.tasks.ControlTracker;

public class PageBitmapTask extends CacheTask {
	public Bitmap bitmap;
	public ZLAndroidWidget widget;
	public PageLoadTask callback;
	public ControlTracker pageData;

	@Override
	public void updateIndex(int pageIndex) {
	}

	@Override
	public void execute() {
		// Drawing is skipped when there is no widget, the task already ran, or the bitmap is
		// missing or recycled.
		if (widget != null && !executed) {
			if (bitmap!= null && !bitmap.isRecycled()) {
				try {
					// The callback runs only when drawPage returns true; a false result notifies
					// nobody.
					if(widget.drawPage(bitmap, pageData)) {
						if(callback != null) {
							callback.execute();
						}
					}
				} catch (OutOfMemoryError e) {
					if(callback != null) {
						callback.cancel();
					}
				}
			}
		}
		// Set on every path, so a second execute never draws again.
		executed = true;
	}

	@Override
	public int getIndex() {
		return 0;
	}

	public PageBitmapTask(PageCache buffer, 
			ZLAndroidWidget widget, ControlTracker pageData, Bitmap bitmap, PageLoadTask callback) {
		super(buffer, null);

		this.widget = widget;
		this.pageData = pageData;
		this.bitmap = bitmap;

		this.callback = callback;
	}

}
