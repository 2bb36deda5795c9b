package app.novel.runtime;

public class AppRuntime {

    public static /*?*/Object getAppContext() { // GEN
        return null;
    }
}
