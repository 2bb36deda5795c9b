/*
 * Process-wide singleton that keeps one Android Context and a clock offset, so callers can read
 * time aligned to the server.
 */
package app.risk.context;

import android.content.Context;

public class ContextHolder {
    private static final ContextHolder INSTANCE = new ContextHolder();
    private Context context = null;
    private long timeOffset = 0L;

    private ContextHolder() {
    }

    public static ContextHolder getInstance() {
        return INSTANCE;
    }

    public long getTime() {
        return System.currentTimeMillis() + timeOffset;
    }

    public void setServerTime(long serverTime) {
        // The offset is server time minus local time; if the server is 1500 ms ahead, later
        // getTime calls add 1500.
        timeOffset = serverTime - System.currentTimeMillis();
    }

    public synchronized void init(Context context){
        // Only the first non-null context is kept; later calls leave it unchanged.
        if(this.context == null){
            if(context == null){
                return;
            }
            if(context.getApplicationContext() != null){
                this.context = context.getApplicationContext();
            }else{
                this.context = context;
            }
        }
    }

    public Context getContext() {
        return context;
    }

    public String getTimeString() {
        return getTime() + "";
    }
}
