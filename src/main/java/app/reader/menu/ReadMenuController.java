/*
 * Shows and hides a chapter view that the ReaderManager's launcher builds from a ClickRecord, and
 * keeps a Show/Hide state for it. The show method stops voice playback and hides the host's top
 * bars. While page shifting is active it only marks the view shown; otherwise it attaches the view
 * full size to the container, makes it visible and reports performance data. Each state change
 * goes through setShown, which also asks the menu manager to refresh its menu state. The
 * resetOrientation method notifies the listener and runs the host's portrait orientation action.
 */
package app.reader.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.reader.data2.ClickRecord;
import app.reader.data2.ReaderManager;
import app.reader.guide.DanmuGuideManager;
import app.reader.page.ShiftPageViewController;
import app.reader.perf.tracking.PerfTracker;
import app.reader.ui.ReaderMenuAction;
import app.reader.ui.ReadingController;

public class ReadMenuController {
   public ReadingController host;
   public Context context;
   public ViewGroup container;
   public View view;
   public MenuStateListener listener;
   public VisibilityState visibility;
   public ClickRecord chapter;
   public ArrayList<Integer> pageList;

   public ReadMenuController(Context c, ViewGroup parent, ReadingController host) {
      this.visibility = VisibilityState.Hide;
      this.context = c;
      this.container = parent;
      this.host = host;
      this.pageList = new ArrayList();
   }

   /**
    * Returns false when the launcher builds no view, or when shifting is inactive and there is no
    * container. Voice playback is stopped even in those cases.
    */
   public boolean show(ClickRecord chapter) {
      VoicePlayManager vpm = ReaderBridge.getReaderController().voiceManager;
      if (vpm != null) {
         vpm.setPlayState(VoicePlayManager.State.STOP);
      }

      ReaderManager manager = ReaderManager.getInstance(this.context);
      this.view = manager.launcher.createChapterItem(this.context, chapter);
      if (this.view == null) {
         return false;
      } else {
         if (this.host != null) {
            this.host.hideTopBars();
         }

         if (ShiftPageViewController.isShiftActive()) {
            this.setShown(true);
            return true;
         } else if (this.container != null) {
            // The view is added only when it has no parent, because Android rejects adding a view
            // that is already attached elsewhere. Repeated show calls reuse the attached view.
            if (this.view.getParent() == null) {
               // The view fills the container both ways.
               ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
               this.container.addView(this.view, params);
            }

            this.view.setVisibility(View.VISIBLE);
            DanmuGuideManager.getInstance().adjustLayoutMargin(false);
            this.setShown(true);
            PerfTracker.reportReaderStart("canvas", "pay");
            PerfTracker.reportReaderStatus("pay_click_type", String.valueOf(chapter.clickType));
            return true;
         } else {
            return false;
         }
      }
   }

   /**
    * Does nothing when show never built a view. The view stays attached and is only set to GONE.
    */
   public void hide() {
      if (this.view != null) {
         this.view.setVisibility(View.GONE);
         this.setShown(false);
      }

   }

   public final void setShown(boolean shown) {
      this.visibility = shown ? VisibilityState.Show : VisibilityState.Hide;
      ReaderMenuManager manager = ReaderBridge.getMenuManager();
      if (manager != null) {
         manager.updateMenuState();
      }

   }

   public boolean isShown() {
      return this.visibility == VisibilityState.Show;
   }

   public void resetOrientation() {
      if (this.host != null && this.context != null) {
         if (this.listener != null) {
            this.listener.onHide();
         }

         ReaderManager manager = ReaderManager.getInstance(this.context);
         ZLibrary library = ZLibrary.Instance();
         // With no ZLibrary instance the method returns here, after the listener has already been
         // told onHide.
         if (library == null) {
            return;
         }

         // In landscape the portrait action runs here, and a nonzero page turn mode becomes 2. The
         // action below then runs as well.
         if ("landscape".equals(library.getOrientationOption().getValue())) {
            Object[] params = new Object[0];
            ReaderMenuAction action = this.host.actions.get("screenOrientationPortrait");
            if (action != null) {
               action.run(params);
            }
            if (manager.pageTurnMode != 0) {
               manager.setPageTurnMode(2);
            }
         }

         Object[] params = new Object[0];
         ReaderMenuAction action = this.host.actions.get("screenOrientationPortrait");
         if (action != null) {
            action.run(params);
         }
      }

   }
}
