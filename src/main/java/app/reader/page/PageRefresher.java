/*
 * Runnable that asks its controller to prefetch the next page.
 */
package app.reader.page;

public class PageRefresher implements Runnable {
	public final ShiftPageViewController controller;

	public PageRefresher(ShiftPageViewController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		controller.prefetchNextPage();
	}
}
