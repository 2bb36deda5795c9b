package app.novel.stat;

import app.novel.ad.view.tracking.event.NovelEventCenter;

/**
 * Statistics of the TTS (listen) pay pages.
 */
public final class TtsStats {

    private TtsStats() {
    }

    public static final class TtsReporter {
        private static final TtsReporter INSTANCE = new TtsReporter();

        public static TtsReporter getInstance() {
            return INSTANCE;
        }

        /** A click on the TTS detail pay page (value names the option). */
        public void reportDetailTtsClick(String value) {
            NovelEventCenter.reportEvent("novel", "click", "tts_detail", value);
        }

        /** A click on the multi-chapter purchase detail. */
        public void reportMultiPurchaseDetailClick() {
            NovelEventCenter.reportEvent("novel", "click", "tts_detail", "multi_purchase_detail");
        }
    }
}
