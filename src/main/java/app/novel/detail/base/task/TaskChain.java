package app.novel.detail.base.task;

import app.ubc.task.RequestWrapper;
import app.ubc.task.ValueConverter;

/**
 * Named steps run one after another, each on the main thread or a worker (see RequestWrapper).
 */
public class TaskChain {
    public RequestWrapper wrapper;

    public TaskChain(String name) {
        wrapper = new RequestWrapper(name, true);
    }

    public TaskChain addTask(boolean uiThread, ValueConverter step) {
        RequestWrapper next = wrapper.submit(uiThread, step);
        if (next != null) {
            wrapper = next;
        }
        return this;
    }

    public void start() {
        wrapper.cancel();
    }
}
