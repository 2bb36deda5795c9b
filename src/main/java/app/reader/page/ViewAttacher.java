/*
 * Runnable that attaches a page controller's overlay, progress, header and footer views to its
 * container only where each is not yet attached, then shows the container and sets the
 * controller's pendingRefresh flag. Nothing happens when the container is missing.
 */
package app.reader.page;

import android.view.View;
import android.widget.RelativeLayout;

public class ViewAttacher implements Runnable
{
  public final ShiftPageViewController owner;

  public ViewAttacher(ShiftPageViewController controller)
  {
    owner = controller;
  }

  @Override
  public void run()
  {
    if (ShiftPageViewController.getContainer(owner) == null) {
      return;
    }
    // A view that already has a parent would make addView throw, so each view is added only while
    // it is detached.
    if (ShiftPageViewController.getOverlayView(owner).getParent() == null)
    {
      // MATCH_PARENT both ways, placed below the header and above the footer, so
      // the overlay fills the space between them.
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
      layoutParams.addRule(RelativeLayout.BELOW, ShiftPageViewController.getHeaderView(owner).getId());
      layoutParams.addRule(RelativeLayout.ABOVE, ShiftPageViewController.getFooterView(owner).getId());
      ShiftPageViewController.getContainer(owner).addView(ShiftPageViewController.getOverlayView(owner), layoutParams);
      // The progress view shares the overlay's layout params and is added only when the overlay
      // was just attached, then hidden until needed.
      if (ShiftPageViewController.getProgressView(owner).getParent() == null)
      {
        ShiftPageViewController.getContainer(owner).addView(ShiftPageViewController.getProgressView(owner), layoutParams);
      }
      ShiftPageViewController.getProgressView(owner).setVisibility(View.GONE);
    }
    // Header and footer are added with default layout params.
    if (ShiftPageViewController.getHeaderView(owner).getParent() == null) {
      ShiftPageViewController.getContainer(owner).addView(ShiftPageViewController.getHeaderView(owner));
    }
    if (ShiftPageViewController.getFooterView(owner).getParent() == null) {
      ShiftPageViewController.getContainer(owner).addView(ShiftPageViewController.getFooterView(owner));
    }
    ShiftPageViewController.getContainer(owner).setVisibility(View.VISIBLE);
    ShiftPageViewController.pendingRefresh = true;
  }
}
