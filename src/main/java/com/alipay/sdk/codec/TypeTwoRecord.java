/*
 * Format-two record whose prepare gives an empty data array and zero length.
 */
package com.alipay.sdk.codec;

public final class TypeTwoRecord extends AbstractRecord {

    @Override
    public void prepare() throws Exception {
        this.type = AbstractRecord.FORMAT_TWO;
        this.data = new byte[0];
        this.length = 0;
    }
}
