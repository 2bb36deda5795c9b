package novel.sdk.core.service.sync;

public class CloudSyncGuideHelper {
}
