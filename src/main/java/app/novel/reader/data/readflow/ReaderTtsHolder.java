package app.novel.reader.data.readflow;

public class ReaderTtsHolder {

    public static Object instance;

    public static Object getInstance() {
        return instance;
    }


}
