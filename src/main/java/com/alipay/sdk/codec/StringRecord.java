/*
 * Record that prepares its text as UTF-8 bytes tagged with format one.
 */
package com.alipay.sdk.codec;

public final class StringRecord extends AbstractRecord {

    public final String text;

    public StringRecord(final String text) {
        this.text = text;
    }

    @Override
    public void prepare() throws Exception {
        this.type = AbstractRecord.FORMAT_ONE;
        this.data = text.getBytes("UTF-8");
        // Only the low 8 bits of the count survive: 300 bytes gives 44.
        this.length = (byte) this.data.length;
    }
}
