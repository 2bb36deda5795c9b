/*
 * Declares no methods, so implementing it adds only the type.
 */
package novel.pay.preview;

public interface PreviewActionListener {
}
