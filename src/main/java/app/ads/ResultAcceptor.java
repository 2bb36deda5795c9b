package app.ads;

public interface ResultAcceptor {

    void accept(Object value);
}
