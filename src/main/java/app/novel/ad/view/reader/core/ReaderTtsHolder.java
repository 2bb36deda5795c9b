package app.novel.ad.view.reader.core;

import app.novel.ad.view.tracking.event.BackgroundColorUpdater;

/**
 * Holds a shared {@link BackgroundColorUpdater} instance.
 */
public abstract class ReaderTtsHolder {

    /**
     * Shared acceptor whose accept() hands the ad info to AdRewardSession.adsByPosition.
     */
    public final static BackgroundColorUpdater updater = new BackgroundColorUpdater();


}
