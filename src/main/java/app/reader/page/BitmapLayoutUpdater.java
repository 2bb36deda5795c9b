/*
 * Puts a header and a footer bitmap into the controller's two image views when run, and sizes the
 * header view to its bitmap. It then shows or hides the footer based on the state of a chapter
 * tracker, and sets the footer's bottom margin. The tracker is the one passed in or, when that is
 * null, the controller's first visible item.
 */
package app.reader.page;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.reader.menu.ReaderBridge;
import app.tasks.ControlTracker;
import app.tasks.ItemType;

public class BitmapLayoutUpdater implements Runnable {
	public final Bitmap coverBitmap;
	public final Bitmap footerBitmap;
	public final ControlTracker chapter;
	public final ShiftPageViewController controller;
	public final boolean showMargin;

	public BitmapLayoutUpdater(ShiftPageViewController controller, Bitmap bitmap, Bitmap bitmap2, ControlTracker chapter, boolean z) {
		this.controller = controller;
		this.coverBitmap = bitmap;
		this.footerBitmap = bitmap2;
		this.chapter = chapter;
		this.showMargin = z;
	}

	@Override
	public void run() {
		// Both image views must exist. If either is null, the run does nothing at all, and neither
		// bitmap is applied.
		if (ShiftPageViewController.getHeaderImage(controller) == null || ShiftPageViewController.getFooterImage(controller) == null) {
			return;
		}
		// The header view's height is set to the cover bitmap's pixel height before the bitmap is
		// shown, so a bitmap 120 pixels tall gives a view 120 pixels tall.
		ViewGroup.LayoutParams layoutParams = ShiftPageViewController.getHeaderImage(controller).getLayoutParams();
		layoutParams.height = coverBitmap.getHeight();
		ShiftPageViewController.getHeaderImage(controller).setLayoutParams(layoutParams);
		ShiftPageViewController.getHeaderImage(controller).setImageBitmap(coverBitmap);
		ShiftPageViewController.getFooterImage(controller).setImageBitmap(footerBitmap);
		ControlTracker chapterState = chapter;
		boolean addMargin = false;
		if (chapterState == null) {
			chapterState = controller.getFirstVisibleItem();
		}
		if (chapterState != null) {
			ItemType itemState = chapterState.state;
			// Failed_Pay, Failed_Login and Empty set the footer to GONE, so it takes no layout
			// space. Any other state, or no tracker at all, makes it VISIBLE.
			if (itemState == ItemType.Failed_Pay || itemState == ItemType.Failed_Login || itemState == ItemType.Empty) {
				ShiftPageViewController.getFooterImage(controller).setVisibility(View.GONE);
			} else {
				ShiftPageViewController.getFooterImage(controller).setVisibility(View.VISIBLE);
			}
		} else {
			ShiftPageViewController.getFooterImage(controller).setVisibility(View.VISIBLE);
		}
		// The cast requires the footer's layout params to be RelativeLayout params; any other type
		// throws ClassCastException.
		RelativeLayout.LayoutParams footerParams = (RelativeLayout.LayoutParams) ShiftPageViewController.getFooterImage(controller).getLayoutParams();
		if (showMargin) {
			addMargin = true;
		}

		// The margin is the ReaderBridge pixel value when showMargin is set. Otherwise it is 0,
		// which clears any margin set on an earlier run.
		footerParams.bottomMargin = addMargin ? ReaderBridge.getDimen52_5dpPixels() : 0;
		ShiftPageViewController.getFooterImage(controller).setLayoutParams(footerParams);
	}
}
