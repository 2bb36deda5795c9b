package app.reader.data;

/**
 * The one shared data repository of the lite reader that the tasks and listeners here all read and
 * reset, under the names its callers use.
 */
public abstract class ReaderHolder {

    /**
     * 阅读核心数据上下文实例
     */
    public static final ReaderDataRepository instance = new ReaderDataRepository(null);
    public static final ReaderDataRepository repository = instance;
    public static final ReaderDataRepository state = instance;
    public static final ReaderDataRepository sInstance = instance;
    public static final ReaderDataRepository INSTANCE = instance;
    public static final ReaderDataRepository mainInstance = instance;
}
