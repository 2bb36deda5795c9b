package app.update;

import app.novel.sync.AdTaskHolder;

public final class BooleanCallback implements AdTaskHolder.ResultListener {
    public final boolean value;

    public BooleanCallback(boolean value) {
        this.value = value;
    }



    /**
     * The sync finished. When this was the first sync of the install, that is recorded under the
     * shelf preference key so later checks no longer ask for it; the shelf is then refreshed.
     */
    @Override
    public void onResult(Object result) {
        markSynced(value);
    }

    public static void markSynced(boolean firstSync) {
        if (firstSync) {
            app.tts.config.PrefsManager.getInstance("NOVEL_SP_BOOK_SHELF")
                    .putString(app.novel.ad.view.tracking.event.EventTrackingHelper.getPreferenceKey(), "1");
        }
        app.reader.data2.ReaderCallbacks.listener.onSyncDone();
    }

    @Override
    public void execute() {

    }
}
