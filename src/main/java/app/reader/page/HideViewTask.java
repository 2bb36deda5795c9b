/*
 * Runnable that hides the controller's header image, looked up through ShiftPageViewController's
 * static accessor, and does nothing if there is no image.
 */
package app.reader.page;

import android.view.View;

public class HideViewTask implements Runnable {
	public final ShiftPageViewController controller;

	public HideViewTask(ShiftPageViewController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		if (ShiftPageViewController.getHeaderImage(controller) != null) {
			// GONE also frees the image's layout space, unlike INVISIBLE.
			ShiftPageViewController.getHeaderImage(controller).setVisibility(View.GONE);
		}
	}

}
