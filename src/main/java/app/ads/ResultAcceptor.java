package app.ads;

/**
 * Receives one result of any kind (an ad consumer of plain objects).
 */
public interface ResultAcceptor extends AdConsumer<Object> {
}
