/*
 * Base record whose type, one-byte length and data are set by prepare.
 */
package com.alipay.sdk.codec;

public abstract class AbstractRecord {

    public static final byte FORMAT_ONE = 0x0001;
    public static final byte FORMAT_TWO = 0x0002;

    public byte type;
    public byte length;
    public byte[] data;

    public abstract void prepare() throws Exception;
}
