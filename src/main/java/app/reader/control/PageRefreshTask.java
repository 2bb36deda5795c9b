/*
 * Runnable that checks, for a character position within the controller's current sentence, whether
 * the reader should refresh or turn a page. It first stops unless a sentence exists and
 * ImageUtils2 reports the current book. It sets isLoading from canFlipWithAds on the previous
 * sentence. In that case it refreshes the reader once, guarded by isPaused, and schedules a flip
 * when the position's cursor lies within the TTS page end. Finally it always calls tryFlipAt in
 * page mode and maybeFlip in shift mode.
 */
package app.reader.control;

import android.text.TextUtils;

import app.image.ImageUtils2;
import app.reader.control.model.VoiceInfo;
import app.reader.page.ShiftPageViewController;
import app.tasks.AdStrategy;

public class PageRefreshTask implements Runnable {
    public final PageFlipController controller;
    public final int position;

    public PageRefreshTask(PageFlipController pageFlipController, int position) {
        this.controller = pageFlipController;
        this.position = position;
    }

    @Override
    public void run() {
        PageFlipController pageFlipController = this.controller;
        if (pageFlipController.currentPage == null || !ImageUtils2.isCurrentBook()) {
            return;
        }
        if (this.controller.canFlipWithAds(this.controller.currentPage.prev)) {
            this.controller.isLoading = true;
            if (!this.controller.isPaused) {
                // isPaused makes refreshReader run only on the first pass after it was cleared.
                this.controller.isPaused = true;
                PageCache.getInstance().refreshReader();
            }
            int i2 = this.position;
            VoiceInfo positionVoiceInfo = this.controller.readerConfig;
            // Reached the last node with little text left: no further page needs to be prepared
            if (!this.controller.hasRequested && this.controller.currentPage != null && positionVoiceInfo != null && positionVoiceInfo.nodesByIndex != null && this.controller.currentPage.index >= positionVoiceInfo.nodesByIndex.keySet().size() - 1 && (this.controller.currentPage.text.length() <= 3 || this.controller.currentPage.text.length() - i2 < 3)) {
                this.controller.hasRequested = true;
            }
            if (!this.controller.hasRequested) {
                // The page's end: once the spoken position (i2 characters into the sentence)
                // reaches it, the reader turns a page.
                AdStrategy pageEnd = TtsManager.getInstance().getBookModel();
                if (pageEnd != null) {
                    AdStrategy positionCursor = this.controller.pageAt(i2);
                    if (positionCursor != null && positionCursor.isWithin(pageEnd)) {
                        this.controller.scheduleFlip();
                    }
                }
            }
        } else {
            this.controller.isLoading = false;
        }
        // This step runs whether or not the ad check passed.
        if (!ShiftPageViewController.isShiftMode()) {
            this.controller.tryFlipAt(this.position);
        } else {
            this.controller.maybeFlip(this.position);
        }
    }
}
