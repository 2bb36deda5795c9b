package app.novel.reader.tts.ui.component.player;

import app.novel.tts.NovelTtsBase;

/** Listeners of the player's dialogs. */
public final class TtsDialogCallbacks {
    private TtsDialogCallbacks() {
    }

    /** What closes with a dialog. */
    public interface OwnerHolder {
        void onDismissed();
    }

    /** Tells its owner when the dialog is dismissed. */
    public static class DismissCallback extends NovelTtsBase {
        public final OwnerHolder ownerHolder;

        public DismissCallback(OwnerHolder ownerHolder) {
            this.ownerHolder = ownerHolder;
        }
    }
}
