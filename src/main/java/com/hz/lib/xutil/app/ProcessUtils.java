package com.hz.lib.xutil.app;

public class ProcessUtils {
}
