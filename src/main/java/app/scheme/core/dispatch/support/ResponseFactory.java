package app.scheme.core.dispatch.support;

public class ResponseFactory {

    public static /*?*/Object create(/*?*/Object a0, int a1) { // GEN
        return null;
    }
}
