package app.scheme.dispatch.intercept;

import app.scheme.dispatch.CallbackHandler;
import app.scheme.dispatch.AdRecord;
import android.content.Context;
public class InterceptorChain {

    public String schemeHandlers; // GEN
    public void addSchemeHandler(BaseInterceptor a0) { // GEN
        
    }
    public void intercept(Context a0, AdRecord a1, CallbackHandler a2) { // GEN
        
    }
}
