package com.hz.lib.xutil.security;

public class EncryptUtils {
}
