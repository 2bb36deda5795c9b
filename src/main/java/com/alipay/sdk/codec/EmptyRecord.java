/*
 * prepare sets a zero type and an empty data array.
 */
package com.alipay.sdk.codec;

public final class EmptyRecord extends AbstractPacket {

    @Override
    public void prepare() {
        this.type = 0;
        this.data = new byte[0];
    }
}
