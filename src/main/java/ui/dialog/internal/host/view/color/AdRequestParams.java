/*
 * Declares an empty interface with no methods in the color package.
 */
package ui.dialog.internal.host.view.color;

public interface AdRequestParams {
}
