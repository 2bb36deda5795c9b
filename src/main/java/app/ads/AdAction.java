/*
 * Single-method callback that runs one deferred step when invoked.
 */
package app.ads;

public interface AdAction {
    void execute();
}
