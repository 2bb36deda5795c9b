/*
 * Holds one global debug switch, shared by every reader.
 */
package panel;

public abstract class PanelFlags {
    public static boolean debug;
}
