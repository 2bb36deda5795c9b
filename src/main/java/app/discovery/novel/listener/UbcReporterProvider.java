package app.discovery.novel.listener;

import app.ubc.flow.UbcEventReporter;
import sdk.novel.core.service.ad.AdLoaderHost;

public final class UbcReporterProvider extends UbcEventReporter {
    @Override // app.ubc.flow.UbcEventReporter
    public AdLoaderHost getManager() {
        // Each call returns a new NovelJsBridge, and nothing is cached.
        return new NovelJsBridge();
    }
}
