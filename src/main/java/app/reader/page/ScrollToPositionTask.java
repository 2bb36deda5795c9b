/*
 * Runnable that brings the controller's list view to a given item, taken from
 * ShiftPageViewController's static accessor.
 */
package app.reader.page;

import app.reader.menu.ReaderBridge;
import app.reader.ui.ReadingController;

public class ScrollToPositionTask implements Runnable {

	public final ShiftPageViewController controller;
	public final int position;

	public ScrollToPositionTask(ShiftPageViewController controller, int position) {
		this.controller = controller;
		this.position = position;
	}

	@Override
	public void run() {
		ReadingController r = ReaderBridge.getReaderController();
		if (ShiftPageViewController.getListView(controller) == null)
			return;
		// Nothing happens when the item is already first visible. While the reader controller
		// reports playing, the list scrolls smoothly; otherwise, or with no controller, it jumps
		// there with setSelection.
		if (position != ShiftPageViewController.getListView(controller).getFirstVisiblePosition()) {
			if (r != null && r.isPlaying()) {
				ShiftPageViewController.getListView(controller).smoothScrollToPosition(position);
			} else {
				ShiftPageViewController.getListView(controller).setSelection(position);
			}

		}
	}

}
