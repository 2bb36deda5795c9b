/*
 * Holds a TaskResult and exposes its args array, returning null when no result is held.
 */
package app.ubc.task;

import app.novel.ad.AdRequestParams;
import app.task.manager.TaskResult;

public class ParamsHolder implements AdRequestParams {

    public TaskResult payload;

    public Object[] getArgs() {
        Object[] obj = null;
        if (this.payload != null) {
            obj = this.payload.args;
        }
        return obj;
    }

    public ParamsHolder(TaskResult payload) {
        this.payload = payload;
    }

}
