/*
 * Keeps the shared tracker's scrolling flag in step with the list: touch scrolling and flinging
 * set it, and going idle clears it.
 */
package novel.pay.preview;

import android.widget.AbsListView;

public class ListScrollListener implements AbsListView.OnScrollListener {

	public final ListScrollTracker tracker;

	public ListScrollListener(ListScrollTracker tracker) {
		this.tracker = tracker;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// An unlisted state value leaves the flag as it was.
		switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				tracker.scrolling = false;
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				tracker.scrolling = true;
				break;
		}
	}

	/**
	 * Position updates are ignored; only state changes matter.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
