package app.core.proto;

/** Extensions known when parsing; the reader's messages use none, so it only stands for "no extensions". */
public class ExtensionRegistry {

    private static final ExtensionRegistry EMPTY = new ExtensionRegistry();

    public static ExtensionRegistry getEmptyRegistry() {
        return EMPTY;
    }
}
