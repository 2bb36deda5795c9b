/*
 * Abstract class with no members, taken by the LaunchRouter constructor.
 */
package launch;

public abstract class LaunchRequest {}
