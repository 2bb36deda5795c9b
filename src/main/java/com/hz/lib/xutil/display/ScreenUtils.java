package com.hz.lib.xutil.display;

public class ScreenUtils {
}
