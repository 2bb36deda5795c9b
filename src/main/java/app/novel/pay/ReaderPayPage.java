package app.novel.pay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.data2.ClickRecord;
import app.reader.data2.PayStatus;
import app.reader.data2.ReaderManager;
import app.reader.ui.ReadingController;

/**
 * The purchase page of the reading screen: when the chapter being read must be bought (the service answered its
 * content with the pay code; the reader's chapter task kept the chapter's record - gid, cid, buy_info - in the
 * book's model and reported the pay failure) the host's purchase view for that record (launcher.createChapterItem:
 * PayPreviewManager) covers the page in FBReader's overlay layer; it goes when another chapter is shown, and after
 * a purchase the chapter is asked for again (now readable).
 */
public final class ReaderPayPage {
    private ReaderPayPage() {
    }

    /** The purchase view shown now (null: none) and the chapter it is for. */
    static View shown;
    static int shownChapter = -1;

    /** The chapter at index could not be shown: payRequired (true) = must be bought, false = sign-in needed. */
    public static void show(final ReadingController controller, final int chapter, final boolean payRequired) {
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            // the chapter loader reports from its own thread: views are touched on the main thread
            new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (chapter == controller.getChapterIndex()) {
                        show(controller, chapter, payRequired);
                    }
                }
            });
            return;
        }
        FBReader reader = controller != null ? controller.fbReader : null;
        if (reader == null || controller.getBookPages() == null) {
            return;
        }
        ClickRecord record = controller.getBookPages().getPageRecord(chapter);
        if (record == null) {
            return;
        }
        record.status = payRequired ? PayStatus.STATUS_NOT_PAY : PayStatus.STATUS_NOT_LOGIN;
        record.position = chapter;
        ReaderManager manager = ReaderManager.getInstance(reader);
        if (manager.launcher == null) {
            return;
        }
        View view = manager.launcher.createChapterItem(reader, record);
        RelativeLayout layer = reader.getPayLayout();
        if (view == null || layer == null) {
            return;
        }
        hide();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // the page under it takes no touches while the purchase view is up
        view.setClickable(true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // the bottom banner's room stays free, as under a page's text: the page's buttons are not under the banner
        params.bottomMargin = app.reader.menu.ReaderBridge.isBannerSupported()
                ? app.reader.menu.ReaderBridge.getBannerHeight() : 0;
        layer.addView(view, params);
        shown = view;
        shownChapter = chapter;
    }

    /** Takes the purchase view off the page (another chapter is shown, or the reader closes). */
    public static void hide() {
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    hide();
                }
            });
            return;
        }
        View view = shown;
        shown = null;
        shownChapter = -1;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Whether the purchase view of a chapter is up. */
    public static boolean isShowing() {
        return shown != null;
    }

    /** The purchase went through: the view goes and the chapter is asked for again (now readable). */
    public static void onBought() {
        int chapter = shownChapter;
        if (shown == null) {
            return;
        }
        hide();
        reader.listener.ReaderHost host = reader.listener.ReaderHost.instance;
        if (host instanceof ReadingController && chapter >= 0
                && chapter == ((ReadingController) host).getChapterIndex()) {
            ((ReadingController) host).loadChapter(chapter);
        }
    }
}
