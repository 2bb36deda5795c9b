package novel.sdk.core.ad.download.app.callback;

public interface AdDownloadState {
}
