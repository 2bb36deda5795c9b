package com.hz.lib.xutil.security;

public class CipherUtils {
}
