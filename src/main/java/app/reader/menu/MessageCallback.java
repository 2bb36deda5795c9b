package app.reader.menu;

/**
 * 消息回调接口
 */
public interface MessageCallback {
    /**
     * 消息回调
     * @param tag  消息标示
     */
    void onMessage(String tag);
}
