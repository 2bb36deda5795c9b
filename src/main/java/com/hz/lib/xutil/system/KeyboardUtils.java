package com.hz.lib.xutil.system;

public class KeyboardUtils {
}
