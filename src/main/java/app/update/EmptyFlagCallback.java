package app.update;

import app.novel.sync.AdTaskHolder;

public final class EmptyFlagCallback implements AdTaskHolder.ResultListener {
    public final boolean value;

    public EmptyFlagCallback(boolean value) {
        this.value = value;
    }


    /**
     * The sync finished. When this was the first sync of the install, that is recorded under the
     * shelf preference key so later checks no longer ask for it; the shelf is then refreshed.
     */
    @Override
    public void onResult(Object result) {
        BooleanCallback.markSynced(value);
    }

    @Override
    public void execute() {

    }
}
