package lib.novel.reader.data.store.bookshelf;

public class AdCardHolder {

    public static Object instance;

    public static Object getInstance() {
        return instance;
    }


}
