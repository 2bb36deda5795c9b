package app.novel.reader.base.runtime;

public class RuntimeListener {

    public static void getNovelRuntime() { // GEN
        
    }
}
