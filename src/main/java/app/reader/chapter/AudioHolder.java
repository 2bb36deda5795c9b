/*
 * Holds one process-wide AudioFocusState, created at class load and never replaced.
 */
package app.reader.chapter;

/**
 * 全局持有者类
 */
public abstract class AudioHolder {

    public static final AudioFocusState focusState = new AudioFocusState();
}
