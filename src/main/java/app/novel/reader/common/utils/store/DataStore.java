package app.novel.reader.common.utils.store;

public class DataStore {

    public static Object instance;

    public static Object getInstance() {
        return instance;
    }
}
