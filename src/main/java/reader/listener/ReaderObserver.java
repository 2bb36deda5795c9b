/*
 * Empty marker interface that declares no methods.
 */
package reader.listener;

public interface ReaderObserver {
}
