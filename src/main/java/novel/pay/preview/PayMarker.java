/*
 * Marker interface declaring no methods; implementing it only tags a type.
 */
package novel.pay.preview;

public interface PayMarker {
}
