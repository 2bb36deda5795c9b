package app.scheme.util.function;

public interface ValueFactory {

    Object get();
}
