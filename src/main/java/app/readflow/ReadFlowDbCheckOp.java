/*
 * Runs as a step in a task chain after a database read. It takes the summed read duration from the
 * first argument and starts a read-flow upload when that sum qualifies. The params are passed on
 * unchanged in every case.
 */
package app.readflow;

import app.novel.sdk.common.utils.DebugLogger;

import app.ubc.task.ParamsHolder;
import app.ubc.task.ValueConverter;

public class ReadFlowDbCheckOp extends ValueConverter {

    public final boolean uploadNew;
    public final int threshold;

    public ReadFlowDbCheckOp(ReaderTtsHolder holder, boolean uploadNew, int threshold) {
        super();
        this.uploadNew = uploadNew;
        this.threshold = threshold;
    }

    @Override
    public ParamsHolder convert(ParamsHolder params) {
        Object[] results = params.getArgs();
        long readSum = 0;
        try {
            // If the first argument is missing or not a Long, the error is logged and readSum
            // stays 0, which never uploads.
            readSum = (Long) results[0];
        } catch (Exception e) {
            DebugLogger.logErrorWithTag("ReadFlowDBHelper", "get task params error" + e.getMessage());
        }

        DebugLogger.logDebugWithTag("ReadFlowDBHelper", "after check dbtotal readSum：" + readSum);
        // With uploadNew, the sum must reach threshold and also be positive. With threshold 30, a
        // sum of 20 returns early and 45 calls startUpload(45). Without uploadNew, any positive
        // sum uploads.
        if (uploadNew) {
            if(readSum >= threshold) {
                DebugLogger.logDebugWithTag("ReadFlowDBHelper", "enter uploadNewReadDurationupload readSum：" + readSum);
                if (readSum <= 0) {
                    return params;
                }
            } else {
                return params;
            }
        } else {
            DebugLogger.logDebugWithTag("ReadFlowDBHelper", "enter uploadNewReadDurationupload readSum：" + readSum);
            if (readSum <= 0) {
                return params;
            }
        }
        ReadFlowManager.getInstance().startUpload(readSum);
        return params;
    }
}
