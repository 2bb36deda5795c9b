/*
 * Empty abstract base class that declares no members or behavior of its own.
 */
package reader.listener;

public abstract class ReaderBase {
}
