package app.reader.data;

/**
 * The one shared LoadContext that the tasks and listeners here all read and reset.
 */
public abstract class ReaderHolder {

    /**
     * 阅读核心数据上下文实例
     */
    public static final LoadContext instance = new LoadContext(null);
}
