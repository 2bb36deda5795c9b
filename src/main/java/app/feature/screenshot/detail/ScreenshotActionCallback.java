/*
 * Declares a callback interface with no methods.
 */
package app.feature.screenshot.detail;

public interface ScreenshotActionCallback {
}
