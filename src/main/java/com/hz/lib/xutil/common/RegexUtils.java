package com.hz.lib.xutil.common;

public class RegexUtils {
}
