/*
 * Wraps a PrioritizedJob in a FutureTask that compares by the job's priority, so sorted
 * collections place lower values first.
 */
package com.alnenix.download;

import java.util.concurrent.FutureTask;

public class PriorityTask extends FutureTask<PrioritizedJob> implements Comparable {

    public final PrioritizedJob job;

    public PriorityTask(PrioritizedJob job) {
        // The future's result is always null, so its completion only marks that the job has run.
        super(job, null);
        this.job = job;
    }

    /**
     * Orders tasks by ascending job priority.
     */
    @Override
    public int compareTo(Object object) {
        PriorityTask me = this;
        PriorityTask them = (PriorityTask) object;
        int result;

        if (me.job.priority == them.job.priority) {
            result = 0;
        } else {
            result = me.job.priority - them.job.priority;
        }
        return result;
    }
}
