package novel.reader.core;

public class ResultHolder {

    public static /*?*/Object listener; // GEN
}
