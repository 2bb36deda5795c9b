/*
 * Theme-support implementation that only keeps the playback controller passed at construction in
 * convertDownloadTask.
 */
package app.novel.tts.playback;

import app.novel.ad.ThemeSupport;

public class ReaderHubRef implements ThemeSupport {
    public final TtsPlaybackController convertDownloadTask;

    public ReaderHubRef(TtsPlaybackController adHolder) {
        super();
        this.convertDownloadTask = adHolder;
    }
}
