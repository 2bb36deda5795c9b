package bookapp.reader.common.ui.util.runtime;

import com.baidu.ubc.UBCManager;

import app.ubc.flow.UnionFlowWrapper;

/**
 * Names and statistics flows of the shelf page.
 */
public class ShelfStrings {

    private static final ShelfStrings INSTANCE = new ShelfStrings();

    public static ShelfStrings getInstance() {
        return INSTANCE;
    }

    /** Starts the statistics flow with the given id (the shelf's stay time is flow "16"). */
    public UnionFlowWrapper createFlow(String flowId) {
        return new UnionFlowWrapper(UBCManager.getInstance().beginFlow(flowId));
    }

    public static String buildThreadName(String name) {
        return "novel_" + name;
    }
}
