package app.discovery.novel.listener;

import sdk.novel.core.service.ad.AdLoaderHost;

/**
 * Provides the host of the novel ad loader (a new JS bridge each time).
 */
public final class UbcReporterProvider {
    public AdLoaderHost getManager() {
        // Each call returns a new NovelJsBridge, and nothing is cached.
        return new NovelJsBridge();
    }
}
