package com.baidu.util;

public class Base64Encoder {

    public static /*?*/Object encode(byte[] a0) { // GEN
        return null;
    }
}
