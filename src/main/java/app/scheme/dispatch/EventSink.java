package app.scheme.dispatch;

/**
 * Scheme请求时，事件分发器接口
 */
public interface EventSink {

    /**
     * 名字
     */
    String getName();

    /**
     * 上报数据
     */
    void report(String key, String json);
}
