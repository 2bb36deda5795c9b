package app.scheme.dispatch;

import android.content.Context;

/**
 * Scheme请求的处理器接口
 */
public interface SchemeHandler {

    /**
     * 处理Scheme请求
     */
    boolean handle(Context context, AdRecord record, EventSink event);
}
