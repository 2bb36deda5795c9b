/*
 * Holds one mutable integer state whose value starts at 0.
 */
package reader.util;

public class ReaderState {
    public int state = 0;
}
