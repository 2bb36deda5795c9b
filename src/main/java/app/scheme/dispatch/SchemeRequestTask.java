package app.scheme.dispatch;

/**
 * 处理Scheme请求
 */
public class SchemeRequestTask {

    /**
     * 构造函数
     */
    public SchemeRequestTask(DurationSchemeDispatcher dispatcher, String host, String path, boolean mainProcess) {
    }

    /**
     * 执行请求
     */
    public void execute(boolean async) {
    }
}
