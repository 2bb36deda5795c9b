/*
 * Runnable that turns a function name and an argument into a javascript: call and evaluates it in
 * the bridge's web view; WebJsInterface.postScript queues it on that view.
 */
package app.web.bridge.search.js;

import app.encoding.util.Utils;

public class JsCallTask implements Runnable {

    public final WebJsInterface bridge;

    public final String functionName;

    public final String argument;

    public JsCallTask(WebJsInterface bridge, String functionName, String argument) {
        this.bridge = bridge;
        this.functionName = functionName;
        this.argument = argument;
    }

    @Override
    public void run() {
        String script = Utils.appendPair(Utils.newBuilder("javascript:")
                .append(functionName)
                .append("("), argument, ");");
        bridge.evaluateScript(script);
    }

}
