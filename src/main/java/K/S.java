/*
 * Holds two shared static boolean flags and declares one static native method implemented outside
 * Java.
 */
package K;

public final class S {

    public static boolean sDebugEnabled;
    public static boolean sDebug;
    public static final native void M7xB0tc0(String code, long[] data, int time);

}
