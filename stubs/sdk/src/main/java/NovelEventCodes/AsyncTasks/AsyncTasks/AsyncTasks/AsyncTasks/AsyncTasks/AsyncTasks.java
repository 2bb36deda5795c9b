// Stand-in for the Pangle SDK's bridge protocol event builder (the app's code names it under this path).
package NovelEventCodes.AsyncTasks.AsyncTasks.AsyncTasks.AsyncTasks.AsyncTasks;

import com.bykv.vk.openvk.api.proto.ValueSet;

public class AsyncTasks {
    private ValueSet values;

    public static AsyncTasks obtain() {
        return new AsyncTasks();
    }

    public AsyncTasks setValues(ValueSet values) {
        this.values = values;
        return this;
    }

    public ValueSet buildEvent() {
        return values;
    }
}
