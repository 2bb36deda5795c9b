package app.config.log;

public class JsonLog {

    public static /*?*/Object formatPrefix(String a0) { // GEN
        return null;
    }
}
