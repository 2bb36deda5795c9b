/*
 * Redraws the chapter header of a LiteReaderView, as a Runnable. When a reading controller is
 * present, it first colors the title, label and link views for the current theme. It then takes
 * the chapter title and chapter item from the pirated-book model cache. In load mode the default
 * index is the first tracker's last paragraph; otherwise it is the last tracker's. A non-negative
 * position overrides either index. It shows the title, shows a shortened label, and forwards a
 * theme-dependent message. It then attaches a click listener for the chapter link. Any exception
 * thrown along the way is caught and printed, so a failed update leaves the header partly drawn
 * rather than crashing.
 */
package app.reader.litereader.callback;

import android.graphics.Color;
import android.text.TextUtils;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import app.book.text.ModelListCache;
import app.reader.ChapterItem;
import reader.listener.ReaderHost;
import app.reader.menu.MessageCallback;
import app.reader.menu.ReaderBridge;
import app.reader.lite.core.render.repository.PiratedBookLoader;
import app.reader.ui.ReadingController;

public class ReaderViewUpdater implements Runnable {
    public final LiteReaderView readerView;
    /**
     * A negative value means no override: the chapter is taken from a tracker instead.
     */
    public final int position;

    public ReaderViewUpdater(LiteReaderView readerView, int position) {
        this.readerView = readerView;
        this.position = position;
    }

    @Override
    public void run() {
        try {
            // The shared host instance is cast to ReadingController. With no controller, the color
            // step is skipped but the text update still runs.
            ReadingController controller = (ReadingController) ReaderHost.instance;
            if (controller != null) {
                LiteReaderView.getTitleView(readerView).setBackgroundColor(controller.getChapterIndex());
                LiteReaderView.getLabelView(readerView).setBackgroundColor(controller.getChapterIndex());
                LiteReaderView.getLinkView(readerView).setBackgroundColor(ReaderBridge.getBackgroundColor(readerView.getContext()));

                // In the dark theme, text colors come from the controller. Otherwise both views
                // get a fixed parsed color.
                if (ReaderBridge.isDarkTheme()) {
                    LiteReaderView.getTitleView(readerView).setTextColor(controller.getChapterCount());
                    LiteReaderView.getLabelView(readerView).setTextColor(controller.getChapterCount());
                } else {
                    LiteReaderView.getTitleView(readerView).setTextColor(Color.parseColor("#8a000000"));
                    LiteReaderView.getLabelView(readerView).setTextColor(Color.parseColor("#8a000000"));
                }
            }

            if (LiteReaderView.isLoadMode(readerView)) {
                // In load mode all three views and trackers must exist, even though the text is
                // taken from the first tracker.
                if (LiteReaderView.getFirstTracker(readerView) == null
                        || LiteReaderView.getTitleView(readerView) == null
                        || LiteReaderView.getLastTracker(readerView) == null) {
                    return;
                }
                // Without a loaded model there is nothing to show, so the header keeps its
                // previous text.
                ModelListCache model = PiratedBookLoader.getInstance().modelListCache;
                if (model == null) {
                    return;
                }
                String title = model.getTitle(LiteReaderView.getFirstTracker(readerView).lastParagraph);
                ChapterItem chapterItem = model.getChapterItem(LiteReaderView.getFirstTracker(readerView).lastParagraph);

                // Example: position 5 replaces the tracker's paragraph index with 5 for both the
                // title and the chapter item.
                if (position >= 0) {
                    title = model.getTitle(position);
                    chapterItem = model.getChapterItem(position);
                }
                LiteReaderView.getTitleView(readerView).setText(title);
                // The header's own list is reset to its first row after each text change.
                LiteReaderView.getLayoutManager(readerView).scrollToPosition(0);
                if (chapterItem != null && !TextUtils.isEmpty(chapterItem.title)) {
                    String chapterTitle = chapterItem.title;
                    // Titles longer than 8 characters are cut to 7 plus an ellipsis. For example,
                    // "ABCDEFGHIJ" (10 characters) becomes "ABCDEFG...", while a title of exactly
                    // 8 characters is kept whole.
                    if (chapterTitle.length() > 8) {
                        chapterTitle = chapterItem.title.substring(0, 7) + "...";
                    }
                    LiteReaderView.getLabelView(readerView).setText(chapterTitle);
                    if (LiteReaderView.getMessageCallback(readerView) != null) {
                        // The dark theme forwards the item's message and the light theme its
                        // label. Each is sent only if it is non-empty and the callback is a
                        // MessageCallback.
                        if (ReaderBridge.isDarkTheme()) {
                            if (LiteReaderView.getMessageCallback(readerView) instanceof MessageCallback
                                    && !TextUtils.isEmpty(chapterItem.message)) {
                                ((MessageCallback) LiteReaderView.getMessageCallback(readerView)).onMessage(chapterItem.message);
                            }
                        } else {
                            if (LiteReaderView.getMessageCallback(readerView) instanceof MessageCallback
                                    && !TextUtils.isEmpty(chapterItem.label)) {
                                ((MessageCallback) LiteReaderView.getMessageCallback(readerView)).onMessage(chapterItem.label);
                            }
                        }
                    }

                    final String link = chapterItem.link;
                    // In load mode the link gets a ChannelClickListener built from this updater
                    // and the link.
                    LiteReaderView.getLinkView(readerView).setOnClickListener(new ChannelClickListener(this, link));
                }
            } else {
                // Outside load mode a missing last tracker is first recovered from the loader's
                // current tracker for the recycler view. If there is no loader, the check below
                // returns.
                if (LiteReaderView.getLastTracker(readerView) == null) {
                    if (LiteReaderView.getChapterLoader(readerView) != null) {
                        LiteReaderView.setLoaderResult(readerView,
                                LiteReaderView.getChapterLoader(readerView).findCurrentTracker(LiteReaderView.getRecyclerView(readerView)));
                    }
                }
                if (LiteReaderView.getTitleView(readerView) == null
                        || LiteReaderView.getLastTracker(readerView) == null) {
                    return;
                }
                ModelListCache model = PiratedBookLoader.getInstance().modelListCache;
                if (model == null) {
                    return;
                }
                // The null checks repeat a condition that the return above already guarantees, so
                // both values are always read from the last tracker here.
                String title = LiteReaderView.getLastTracker(readerView) != null
                        ? model.getTitle(LiteReaderView.getLastTracker(readerView).lastParagraph) : null;
                ChapterItem chapterItem = LiteReaderView.getLastTracker(readerView) != null
                        ? model.getChapterItem(LiteReaderView.getLastTracker(readerView).lastParagraph) : null;

                if (position >= 0) {
                    title = model.getTitle(position);
                    chapterItem = model.getChapterItem(position);
                }
                LiteReaderView.getTitleView(readerView).setText(title);
                // As in load mode, the list is reset to the top after the title is set.
                LiteReaderView.getLayoutManager(readerView).scrollToPosition(0);
                if (chapterItem != null && !TextUtils.isEmpty(chapterItem.title)) {
                    String chapterTitle = chapterItem.title;
                    // Same cut as in load mode: more than 8 characters becomes the first 7 plus
                    // "...".
                    if (chapterTitle.length() > 8) {
                        chapterTitle = chapterItem.title.substring(0, 7) + "...";
                    }
                    LiteReaderView.getLabelView(readerView).setText(chapterTitle);
                    // The message or label is forwarded only when a callback is registered, and
                    // the choice follows the theme as in the other branch.
                    if (LiteReaderView.getMessageCallback(readerView) != null) {
                        if (ReaderBridge.isDarkTheme()) {
                            if (LiteReaderView.getMessageCallback(readerView) instanceof MessageCallback
                                    && !TextUtils.isEmpty(chapterItem.message)) {
                                ((MessageCallback) LiteReaderView.getMessageCallback(readerView)).onMessage(chapterItem.message);
                            }
                        } else {
                            if (LiteReaderView.getMessageCallback(readerView) instanceof MessageCallback
                                    && !TextUtils.isEmpty(chapterItem.label)) {
                                ((MessageCallback) LiteReaderView.getMessageCallback(readerView)).onMessage(chapterItem.label);
                            }
                        }
                    }

                    final String link = chapterItem.link;
                    // Outside load mode a click opens the link through the view at this updater's
                    // position.
                    LiteReaderView.getLinkView(readerView).setOnClickListener(new PageClickListener(this, link));
                }
            }
        } catch (Exception e) {
            // Any exception, including a null view getter, ends the update here after its stack
            // trace is printed.
            e.printStackTrace();
        }
    }
}
