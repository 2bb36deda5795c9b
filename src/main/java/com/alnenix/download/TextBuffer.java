package com.alnenix.download;

/**
 * The log of steps a task page records while the user works through a task.
 */
public class TextBuffer {
    public final StringBuilder buffer = new StringBuilder();
}
