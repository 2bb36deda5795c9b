package app.readflow;

/**
 * The upload of the read time of a user's session ("readtimesync", see ReadTimeSyncTask).
 */
public class ReadFlowUploadTask extends ReadTimeSyncTask {

    public final String userId;

    public ReadFlowUploadTask(long readTime, String userId) {
        super(readTime, userId);
        this.userId = userId;
    }
}
