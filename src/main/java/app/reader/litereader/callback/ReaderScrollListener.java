/*
 * Reacts to RecyclerView scrolling in the lite reader. When the scroll state changes it may
 * install a fresh ReaderState and post a height update, and it zeroes the distance totals once
 * scrolling stops. On each scroll step it adds to the up or down total, and on steps of 10 pixels
 * or more it hides the menu panel, syncs the float view and notifies the current activity. It then
 * records the scroll time in LiteReaderView's static fields. When the current item is the adapter
 * item found for the current position, it sends at most one vertical-scroll statistic per 5
 * seconds.
 */
package app.reader.litereader.callback;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import java.util.HashMap;

import app.novel.util2.ReaderUtils;
import app.reader.data2.BookInfo;
import app.reader.data2.ReaderDataHolder;
import app.reader.menu.ReaderBridge;
import app.tasks.ControlTracker;
import app.reader.lite.core.render.repository.PiratedBookLoader;
import reader.util.ReaderState;

public class ReaderScrollListener extends ScrollStateTracker {
  public final LiteReaderView readerView;

  public ReaderScrollListener(LiteReaderView view) {
    super();
    this.readerView = view;
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    // Stored in the inherited scrollState field before being tested.
    this.scrollState = newState;
    switch (this.scrollState) {
      // States 0 and 2 are RecyclerView's idle and settling states, and the dragging state 1 skips
      // this block.
      case 0:
      case 2:
        // A new state is installed only when none exists or the current one has type 0. The height
        // update is posted to the content view, so it runs later on the UI thread rather than
        // inside this callback.
        if (LiteReaderView.getReaderState(this.readerView) == null
            || LiteReaderView.getReaderState(this.readerView).type == 0) {

          ReaderState state = new ReaderState();
          LiteReaderView.setReaderState(this.readerView, state);

          LiteReaderView.getContentView(this.readerView).post(new ViewHeightUpdateTask(this));
        }
    }
    // Resetting at idle makes the next gesture's totals start from zero.
    if (newState == 0) {
      this.scrolledUpDistance = 0;
      this.scrolledDownDistance = 0;
    }
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    if (recyclerView != null) {
      // Zero and upward steps add their non-positive dy to scrolledUpDistance and clear the down
      // total, so dy of -4 then -6 gives -10. Downward steps add to scrolledDownDistance without
      // clearing the up total.
      if (dy <= 0) {
        this.scrolledUpDistance += dy;
        this.scrolledDownDistance = 0;
      } else {
        this.scrolledDownDistance += dy;
      }
    }

    // Steps under 10 pixels on both axes skip the menu and float-view handling. The listener is
    // cast to ActivityViewListener, so any other listener type throws ClassCastException.
    if (LiteReaderView.getViewListener(this.readerView) != null
        && (Math.abs(dy) >= 10 || Math.abs(dx) >= 10)) {
      ActivityViewListener listener = (ActivityViewListener) LiteReaderView.getViewListener(this.readerView);
      if (LiteReaderActivity.getMenuPanel(listener.activity).isShowing()) {
        LiteReaderActivity.getMenuPanel(listener.activity).hide();
        LiteReaderActivity.getMenuBar(listener.activity)
            .startAnimation(LiteReaderActivity.getHideAnimation(listener.activity));
      }

      if (LiteReaderActivity.getFloatView(listener.activity) != null
          && LiteReaderActivity.getMenuPanel(listener.activity) != null) {
        BookInfo bookData = LiteReaderActivity.getBookInfo(listener.activity);
        // With no book or a book that is not hijacked, the float view follows the menu panel's
        // visibility. A hijacked book does the same unless its id is "12345", which always hides
        // the float view.
        if (bookData == null || !LiteReaderActivity.getBookInfo(listener.activity).hijacked) {
          View target = LiteReaderActivity.getFloatView(listener.activity);
          // The float view shows only while the menu panel is showing.
          int intension = LiteReaderActivity.getMenuPanel(listener.activity).isShowing()
              ? View.VISIBLE : View.GONE;
          target.setVisibility(intension);
        } else {
          ReaderBridge.prepare();
          if (TextUtils.equals(LiteReaderActivity.getBookInfo(listener.activity).bookId, "12345")) {
            LiteReaderActivity.getFloatView(listener.activity).setVisibility(View.GONE);
          } else {
            View target = LiteReaderActivity.getFloatView(listener.activity);
            int intensity = LiteReaderActivity.getMenuPanel(listener.activity).isShowing()
                ? View.VISIBLE : View.GONE;
            target.setVisibility(intensity);
          }
        }
      }

      LiteReaderActivity activity = ReaderBridge.getCurrentActivity();
      if (activity != null) {
        activity.onReaderScrolled();
      }
    }

    // These timestamps are static, so every LiteReaderView instance shares them, and the throttle
    // below compares them.
    LiteReaderView.lastScrollTime = System.currentTimeMillis();
    if (LiteReaderView.getAdapter(this.readerView) != null) {
      ControlTracker tracker = this.readerView.getCurrentItem();
      PageListAdapter adapter = LiteReaderView.getAdapter(this.readerView);
      int pos = this.readerView.getCurrentPosition();
      ControlTracker converted = null;
      // Find the item at the current position whose successor, if any, directly follows it
      if (adapter.items != null && pos >= 0 && adapter.items.size() != 0) {
        for (int i = 0; i < adapter.items.size(); i++) {
          ControlTracker current = adapter.items.get(i);
          ControlTracker next = i + 1 < adapter.items.size()
              ? adapter.items.get(i + 1) : null;
          if (current.lastParagraph == pos && (next == null || next.lastParagraph == pos + 1)) {
            converted = current;
            break;
          }
        }
      }

      // Statistics go out only when getCurrentItem returns that very instance, compared by
      // reference.
      if (converted != null && tracker != null && tracker == converted) {
        LiteReaderActivity activity = ReaderBridge.getCurrentActivity();
        if (activity != null) {
          BookInfo bookData = activity.getBook();
          if (bookData != null) {
            String modeStr = "novel_encode";
            if (bookData.hijacked) {
              modeStr = "novel_hijack";
            }
            // A dy of zero is reported as scrollup.
            String direction = dy > 0 ? "scrolldown" : "scrollup";
            // The gap must exceed 5000 ms, so with lastStatTime 1000 a scroll at 6001 sends a stat
            // and a scroll at 6000 does not.
            if (LiteReaderView.lastScrollTime - LiteReaderView.lastStatTime > 5000L) {
              int offset = ReaderBridge.computeOffset(tracker, tracker.elementOffset);
              // The difference is sent as a decimal string in the statistic.
              int readPercent = tracker.nextIndex - offset;
              String chapterId = "";
              ReaderDataHolder readerData = PiratedBookLoader.getInstance().bookData;
              if (readerData != null) {
                chapterId = readerData.sourceId;
              }
              HashMap<String, String> extras = new HashMap<>();
              extras.put("bookid", bookData.bookId);
              // cid is the tracker's lastParagraph, and cpid is added only when the loader holds
              // data with a non-empty sourceId.
              extras.put("cid", tracker.lastParagraph + "");
              if (!TextUtils.isEmpty(chapterId)) {
                extras.put("cpid", chapterId);
              }
              ReaderUtils.sendStat(activity, "1244", "vscroll", direction, "zhuanma", modeStr,
                  String.valueOf(readPercent), extras);
              // Moving lastStatTime forward starts a new 5-second window.
              LiteReaderView.lastStatTime = LiteReaderView.lastScrollTime;
            }
          }
        }
      }
    }
  }
}
