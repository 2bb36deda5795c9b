/*
 * Stops auto-scrolling when run: it always clears the shared autoScrolling flag in
 * AutoScrollManager. Only when repaint is set does it re-enable scrolling, move the scroll offset
 * (scroll mode) or the page slide (other modes) back to the bottom bar height, refresh the menu
 * and show the reader's menu.
 */
package app.reader.page;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.menu.ReaderBridge;
import app.reader.menu.ReaderMenuManager;

public final class AutoScrollStopTask implements Runnable {
	public final boolean repaint;
	public final FBReader reader;

	public AutoScrollStopTask(boolean repaint,
			FBReader reader) {
		this.repaint = repaint;
		this.reader = reader;
	}

	@Override
	public void run() {
		AutoScrollManager.autoScrolling = false;
		// Without repaint, only the auto-scroll flag is cleared and no offsets, menus or views
		// change.
		if (repaint) {
			AutoScrollManager.scrollEnabled = true;
			if (ShiftPageViewController.isScrollMode()) {
				AutoScrollManager.scrollOffset = AutoScrollManager.bottomBarHeight;
			} else {
				// The slide is copied to a local so the null check and the call use the same
				// reference.
				final VerticalRevealAnimation v = AutoScrollManager.pageSlide;
				if (v != null)
					v.setSlideOffset(AutoScrollManager.bottomBarHeight);
			}

			ReaderMenuManager r = ReaderBridge.getMenuManager();
			if (r != null) {
				r.refreshMenu();
			}

			if (this.reader != null) {
				reader.showMenu();
			}
		}
	}
}
