/*
 * Builder for a single bookmark record with five text fields, a paragraph index in intValue and a
 * seventh text field. Bits in bitField0 mark which fields have been set. buildPartial copies every
 * value into a new TextRecord but carries over only those bits. clone rebuilds a builder from that
 * record, field by field.
 */
package app.bookmark;

import app.core.proto.MessageBuilder;

public final class TextRecordBuilder extends MessageBuilder<TextRecord, TextRecordBuilder> implements BookmarkOrBuilder{
    /**
     * Bits 0x01 to 0x10 mark the first to fifth text, 0x20 the paragraph index and 0x40 the
     * seventh text.
     */
    public int bitField0;
    public int intValue;
    /**
     * Held as Object and passed directly to TextRecord's raw setters and getters.
     */
    public Object firstText = "";
    public Object secondText = "";
    public Object thirdText = "";
    public Object fourthText = "";
    public Object fifthText = "";
    public Object seventhText = "";

    @Override
    public Object clone() {
        TextRecordBuilder result = create();
        // Only fields whose bits are set are copied; for example, bitField0 0x21 yields a builder
        // with firstText and intValue, and the other texts stay at their defaults.
        TextRecord r = buildPartial();
        if (r != TextRecord.DEFAULT_INSTANCE) {
            if ((r.bitField0 & 0x00000001) == 0x00000001) {
                result.bitField0 |= 0x00000001;
                result.firstText = TextRecord.getFirstRaw(r);
            }
            if ((r.bitField0 & 0x00000002) == 0x00000002) {
                result.bitField0 |= 0x00000002;
                result.secondText = TextRecord.getSecondRaw(r);
            }
            if ((r.bitField0 & 0x00000004) == 0x00000004) {
                result.bitField0 |= 0x00000004;
                result.thirdText = TextRecord.getThirdRaw(r);
            }
            if ((r.bitField0 & 0x00000008) == 0x00000008) {
                result.bitField0 |= 0x00000008;
                result.fourthText = TextRecord.getFourthRaw(r);
            }
            if ((r.bitField0 & 0x00000010) == 0x00000010) {
                result.bitField0 |= 0x00000010;
                result.fifthText = TextRecord.getFifthRaw(r);
            }
            if ((r.bitField0 & 0x00000020) == 0x00000020) {
                // The index goes through setParagraphIndex, which also sets bit 0x20.
                result.setParagraphIndex(r.intValue);
            }
            if ((r.bitField0 & 0x00000040) == 0x00000040) {
                result.bitField0 |= 0x00000040;
                result.seventhText = TextRecord.getSeventhRaw(r);
            }
        }
        return result;
    }

    public static TextRecordBuilder create() {
        return new TextRecordBuilder();
    }

    public TextRecord buildPartial() {
        TextRecord result = new TextRecord(this, null);
        int fromBitField0 = bitField0;
        int to_bitField0 = 0;
        if ((fromBitField0 & 0x00000001) == 0x00000001) {
            to_bitField0 |= 0x00000001;
        }
        // Values are copied whether or not their bit is set; only to_bitField0 records which
        // fields were set.
        TextRecord.setFirstRaw(result, firstText);
        if ((fromBitField0 & 0x00000002) == 0x00000002) {
            to_bitField0 |= 0x00000002;
        }
        TextRecord.setSecondRaw(result, secondText);
        if ((fromBitField0 & 0x00000004) == 0x00000004) {
            to_bitField0 |= 0x00000004;
        }
        TextRecord.setThirdRaw(result, thirdText);
        if ((fromBitField0 & 0x00000008) == 0x00000008) {
            to_bitField0 |= 0x00000008;
        }
        TextRecord.setFourthRaw(result, fourthText);
        if ((fromBitField0 & 0x00000010) == 0x00000010) {
            to_bitField0 |= 0x00000010;
        }
        TextRecord.setFifthRaw(result, fifthText);
        if ((fromBitField0 & 0x00000020) == 0x00000020) {
            to_bitField0 |= 0x00000020;
        }
        TextRecord.setIntValue(result, intValue);
        if ((fromBitField0 & 0x00000040) == 0x00000040) {
            to_bitField0 |= 0x00000040;
        }
        TextRecord.setSeventhRaw(result, seventhText);
        TextRecord.setBitField0(result, to_bitField0);
        return result;
    }

    /**
     * 设置段落索引
     */
    public TextRecordBuilder setParagraphIndex(int value) {
        // This bit makes buildPartial mark the index as set and lets clone copy it; assigning
        // intValue directly leaves the index unmarked.
        bitField0 |= 0x00000020;
        intValue = value;
        return this;
    }
}
