/*
 * First step of script injection: builds the loader script from the inject/inject.js asset, then
 * posts a CallbackReplyTask through AppContextHolder to evaluate it and answer the callback.
 */
package app.web.bridge.search.js;

import bridge.impl.AppContextHolder;

public class InjectScriptTask implements Runnable {
    
    public final WebJsInterface webInterface;

    public final String callbackName;
    
    public InjectScriptTask (WebJsInterface webInterface, String callbackName) {
        this.webInterface = webInterface;
        this.callbackName = callbackName;
    }
    
    @Override
    public void run() {
        String callbackId = webInterface.readAssetScript(webInterface.context, "inject/inject.js");
        AppContextHolder.postTask(new CallbackReplyTask(this, callbackId));
    }
}
