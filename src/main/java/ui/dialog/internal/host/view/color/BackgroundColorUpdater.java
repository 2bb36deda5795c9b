/*
 * Declares an abstract class with no members, so it cannot be instantiated directly.
 */
package ui.dialog.internal.host.view.color;

public abstract class BackgroundColorUpdater {


}
