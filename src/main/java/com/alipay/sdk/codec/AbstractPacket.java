/*
 * Base packet; subclasses fill the type and data in prepare.
 */
package com.alipay.sdk.codec;

public abstract class AbstractPacket {

    public byte type;
    public byte[] data;

    public abstract void prepare();
}
