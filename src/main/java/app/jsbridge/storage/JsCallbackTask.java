/*
 * Runnable that calls a named JavaScript function on an AdCardHolder by handing it a javascript:
 * URL through evaluateJs.
 */
package app.jsbridge.storage;

import app.encoding.util.Utils;

public class JsCallbackTask implements Runnable {
    public final AdCardHolder host;
    public final String functionName;
    /**
     * Inserted verbatim between the parentheses, so it must already be valid script text, such as
     * a quoted string or JSON literal.
     */
    public final String jsArgument;

    public JsCallbackTask(AdCardHolder host, String functionName, String jsArgument) {
        this.host = host;
        this.functionName = functionName;
        this.jsArgument = jsArgument;
    }

    @Override
    public void run() {
        // Builds "javascript:<functionName>(<jsArgument>);" and hands it to the host
        String script = Utils.concat(Utils.newBuilder("javascript:")
                .append(functionName)
                .append("("), jsArgument, ");");
        host.evaluateJs(script);
    }
}
