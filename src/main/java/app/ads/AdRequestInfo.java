/*
 * Empty holder whose constructor discards both string arguments.
 */
package app.ads;

public class AdRequestInfo {
    public AdRequestInfo(String first, String second) {
    }
}
