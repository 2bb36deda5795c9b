package novel.sdk.core.ad.download.app.callback;

public interface AdDownloadState {

    /*?*/Object STATE_OPEN_APK = null; // GEN
    /*?*/Object STATE_PAUSE = null; // GEN
    /*?*/Object STATE_COMPLETED = null; // GEN
    /*?*/Object STATE_FAILED = null; // GEN
    /*?*/Object STATE_NONE = null; // GEN
    boolean ordinal(); // GEN
}
