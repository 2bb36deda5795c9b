/*
 * Holds a record of six text fields and one integer, read from and written to a tagged binary
 * stream in the protocol-buffer wire layout. The parsing constructor reads tags until tag 0 or an
 * unskippable tag, storing each field's raw bytes and setting one bit of bitField0 per field, so
 * that getSerializedSize and writeTo emit only fields whose bit is set. A text field holds either
 * a String or TextBytes: the getters turn bytes into Strings and serialization turns Strings into
 * bytes, and each caches the converted form back into the field. The static raw accessors let
 * other code fill a record without going through the parser.
 */
package app.bookmark;

import java.io.IOException;

import app.core.proto.BannerAdContainerView;
import app.core.proto.CodedInput;
import app.core.proto.CodedSizes;
import app.core.proto.ExtensionRegistry;
import app.core.proto.GeneratedBase;
import app.core.proto.InvalidInputException;
import app.core.proto.MessageParser;
import app.core.proto.TextBytes;

public final class TextRecord extends GeneratedBase implements BookmarkOrBuilder {
    /**
     * Shared parser instance; it is declared non-final, so any code can replace it.
     */
    public static MessageParser<TextRecord> PARSER = new BookmarkFactory();
    /**
     * Built with the constructor that sets nothing; the static block below runs after this
     * initializer and fills its defaults.
     */
    public static final TextRecord DEFAULT_INSTANCE = new TextRecord(true);
    /**
     * Presence mask: 1 firstText, 2 secondText, 4 thirdText, 8 fourthText, 16 fifthText, 32
     * intValue, 64 seventhText. For example, 33 means only firstText and intValue are present and
     * will be serialized.
     */
    public int bitField0;
    public int intValue;
    /**
     * -1 means not yet computed and 1 means true; any other cached value reads as false.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * -1 means not yet computed; once getSerializedSize stores a sum here, it is returned as is,
     * and the static setters below do not clear it.
     */
    public int memoizedSerializedSize = -1;
    // Each text field holds either a String or its encoded TextBytes form.
    public Object fifthText;
    public Object firstText;
    public Object fourthText;
    public Object secondText;
    public Object seventhText;
    public Object thirdText;

    /**
     * Starts from the defaults, then reads one tag at a time. Each tag is the field number shifted
     * left three bits plus a wire type, so 10 is field 1 length-delimited and 48 is field 6
     * varint. A field that appears twice keeps the later value.
     */
    public TextRecord(CodedInput input, ExtensionRegistry extensionRegistry,
            BookmarkBase customCallback) {
        initFields();
        boolean mutableBitField0 = false;
        while (!mutableBitField0) {
            try {
                try {
                    int tag = input.readTag();
                    // Tag 0 marks the end of input and stops the loop.
                    if (tag != 0) {
                        if (tag != 10) {
                            if (tag != 18) {
                                if (tag != 26) {
                                    if (tag != 34) {
                                        if (tag != 42) {
                                            if (tag != 48) {
                                                if (tag != 58) {
                                                    // Unknown tags are skipped; a false return from
                                                    // skipField ends parsing and keeps the fields read
                                                    // so far.
                                                    if (!input.skipField(tag)) {
                                                        mutableBitField0 = true;
                                                    }
                                                } else {
                                                    this.bitField0 |= 64;
                                                    this.seventhText = input.readBytes();
                                                }
                                            } else {
                                                this.bitField0 |= 32;
                                                this.intValue = input.readInt32();
                                            }
                                        } else {
                                            this.bitField0 |= 16;
                                            this.fifthText = input.readBytes();
                                        }
                                    } else {
                                        this.bitField0 |= 8;
                                        this.fourthText = input.readBytes();
                                    }
                                } else {
                                    this.bitField0 |= 4;
                                    this.thirdText = input.readBytes();
                                }
                            } else {
                                this.bitField0 |= 2;
                                this.secondText = input.readBytes();
                            }
                        } else {
                            this.bitField0 |= 1;
                            // Stored as raw TextBytes; decoding to a String waits until the getter
                            // is called.
                            this.firstText = input.readBytes();
                        }
                    } else {
                        mutableBitField0 = true;
                    }
                } catch (InvalidInputException e) {
                    throw e;
                } catch (IOException e2) {
                    // Other I/O failures are wrapped, so callers see a single exception type.
                    throw new InvalidInputException(e2.getMessage());
                }
            } catch (Throwable th) {
                // Every failure, checked or not, leaves the constructor through rethrowUnchecked,
                // which throws it unchanged; the throw keyword here only tells the compiler that
                // this path ends.
                throw rethrowUnchecked(th);
            }
        }
    }

    public static TextRecordBuilder newBuilder() {
        return TextRecordBuilder.create();
    }

    @Override
    public void writeTo(CodedSizes output) throws IOException {
        TextBytes seventhBytes;
        TextBytes fifthBytes;
        TextBytes fourthBytes;
        TextBytes thirdBytes;
        TextBytes secondBytes;
        TextBytes firstBytes;
        // Computing the size first caches memoizedSerializedSize and converts every present String
        // field to TextBytes, so the branches below normally take the cast path.
        getSerializedSize();
        if ((this.bitField0 & 1) == 1) {
            Object obj = this.firstText;
            // A String that was set directly is encoded once and the bytes are kept, so later
            // writes do not encode it again.
            if (obj instanceof String) {
                firstBytes = TextBytes.fromUtf8((String) obj);
                this.firstText = firstBytes;
            } else {
                firstBytes = (TextBytes) obj;
            }
            output.writeBytes(1, firstBytes);
        }
        if ((this.bitField0 & 2) == 2) {
            Object obj2 = this.secondText;
            if (obj2 instanceof String) {
                secondBytes = TextBytes.fromUtf8((String) obj2);
                this.secondText = secondBytes;
            } else {
                secondBytes = (TextBytes) obj2;
            }
            output.writeBytes(2, secondBytes);
        }
        if ((this.bitField0 & 4) == 4) {
            Object obj3 = this.thirdText;
            if (obj3 instanceof String) {
                thirdBytes = TextBytes.fromUtf8((String) obj3);
                this.thirdText = thirdBytes;
            } else {
                thirdBytes = (TextBytes) obj3;
            }
            output.writeBytes(3, thirdBytes);
        }
        if ((this.bitField0 & 8) == 8) {
            Object obj4 = this.fourthText;
            if (obj4 instanceof String) {
                fourthBytes = TextBytes.fromUtf8((String) obj4);
                this.fourthText = fourthBytes;
            } else {
                fourthBytes = (TextBytes) obj4;
            }
            output.writeBytes(4, fourthBytes);
        }
        if ((this.bitField0 & 16) == 16) {
            Object obj5 = this.fifthText;
            if (obj5 instanceof String) {
                fifthBytes = TextBytes.fromUtf8((String) obj5);
                this.fifthText = fifthBytes;
            } else {
                fifthBytes = (TextBytes) obj5;
            }
            output.writeBytes(5, fifthBytes);
        }
        if ((this.bitField0 & 32) == 32) {
            // The integer goes out as an int32 under field 6 and needs no conversion cache.
            output.writeInt32(6, this.intValue);
        }
        if ((this.bitField0 & 64) == 64) {
            Object obj6 = this.seventhText;
            if (obj6 instanceof String) {
                seventhBytes = TextBytes.fromUtf8((String) obj6);
                this.seventhText = seventhBytes;
            } else {
                seventhBytes = (TextBytes) obj6;
            }
            output.writeBytes(7, seventhBytes);
        }
    }

    @Override
    public int getSerializedSize() {
        TextBytes seventhBytes;
        TextBytes fifthBytes;
        TextBytes fourthBytes;
        TextBytes thirdBytes;
        TextBytes secondBytes;
        TextBytes firstBytes;
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        int size = 0;
        if ((this.bitField0 & 1) == 1) {
            Object obj = this.firstText;
            if (obj instanceof String) {
                firstBytes = TextBytes.fromUtf8((String) obj);
                this.firstText = firstBytes;
            } else {
                firstBytes = (TextBytes) obj;
            }
            // Plain assignment is enough because field 1 is the first term and size is still 0
            // here.
            size = 0 + CodedSizes.computeBytesSize(1, firstBytes);
        }
        if ((this.bitField0 & 2) == 2) {
            Object obj2 = this.secondText;
            if (obj2 instanceof String) {
                secondBytes = TextBytes.fromUtf8((String) obj2);
                this.secondText = secondBytes;
            } else {
                secondBytes = (TextBytes) obj2;
            }
            size += CodedSizes.computeBytesSize(2, secondBytes);
        }
        if ((this.bitField0 & 4) == 4) {
            Object obj3 = this.thirdText;
            if (obj3 instanceof String) {
                thirdBytes = TextBytes.fromUtf8((String) obj3);
                this.thirdText = thirdBytes;
            } else {
                thirdBytes = (TextBytes) obj3;
            }
            size += CodedSizes.computeBytesSize(3, thirdBytes);
        }
        if ((this.bitField0 & 8) == 8) {
            Object obj4 = this.fourthText;
            if (obj4 instanceof String) {
                fourthBytes = TextBytes.fromUtf8((String) obj4);
                this.fourthText = fourthBytes;
            } else {
                fourthBytes = (TextBytes) obj4;
            }
            size += CodedSizes.computeBytesSize(4, fourthBytes);
        }
        if ((this.bitField0 & 16) == 16) {
            Object obj5 = this.fifthText;
            if (obj5 instanceof String) {
                fifthBytes = TextBytes.fromUtf8((String) obj5);
                this.fifthText = fifthBytes;
            } else {
                fifthBytes = (TextBytes) obj5;
            }
            size += CodedSizes.computeBytesSize(5, fifthBytes);
        }
        if ((this.bitField0 & 32) == 32) {
            size += CodedSizes.computeInt32Size(6, this.intValue);
        }
        if ((this.bitField0 & 64) == 64) {
            Object obj6 = this.seventhText;
            if (obj6 instanceof String) {
                seventhBytes = TextBytes.fromUtf8((String) obj6);
                this.seventhText = seventhBytes;
            } else {
                seventhBytes = (TextBytes) obj6;
            }
            size += CodedSizes.computeBytesSize(7, seventhBytes);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Leaves every field of this class at its Java default: text fields null and bitField0 zero.
     * Nothing is serialized until values and bits are set through the static setters.
     */
    public TextRecord(BannerAdContainerView source, BookmarkBase base) {
        super(source);
    }

    /**
     * In the shown code, only DEFAULT_INSTANCE uses this constructor. The flag is ignored, and the
     * text fields stay null until the static block runs initFields.
     */
    public TextRecord(boolean z) {
    }

    /**
     * Returns the String form, decoding stored bytes as UTF-8. The decoded String replaces the
     * bytes only when they are valid UTF-8; invalid bytes stay stored so re-serialization writes
     * them unchanged, and each call decodes them again.
     */
    public String getFirstText() {
        Object obj = this.firstText;
        if (obj instanceof String) {
            return (String) obj;
        }
        TextBytes textBytes = (TextBytes) obj;
        String text = textBytes.toUtf8String();
        if (textBytes.isValidUtf8()) {
            this.firstText = text;
        }
        return text;
    }

    /** The bookmarked page's first words. */
    public String getSecondText() {
        // A null field is returned as null instead of being decoded; otherwise the same
        // decode-and-cache rule as getFirstText applies.
        Object obj = this.secondText;
        if (obj == null || obj instanceof String) {
            return (String) obj;
        }
        TextBytes textBytes = (TextBytes) obj;
        String text = textBytes.toUtf8String();
        if (textBytes.isValidUtf8()) {
            this.secondText = text;
        }
        return text;
    }

    /**
     * Uses the same decode-and-cache rule as getFirstText.
     */
    public String getThirdText() {
        Object obj = this.thirdText;
        if (obj instanceof String) {
            return (String) obj;
        }
        TextBytes textBytes = (TextBytes) obj;
        String text = textBytes.toUtf8String();
        if (textBytes.isValidUtf8()) {
            this.thirdText = text;
        }
        return text;
    }

    /**
     * Uses the same decode-and-cache rule as getFirstText.
     */
    public String getFourthText() {
        Object obj = this.fourthText;
        if (obj instanceof String) {
            return (String) obj;
        }
        TextBytes textBytes = (TextBytes) obj;
        String text = textBytes.toUtf8String();
        if (textBytes.isValidUtf8()) {
            this.fourthText = text;
        }
        return text;
    }

    /**
     * Uses the same decode-and-cache rule as getFirstText.
     */
    public String getSeventhText() {
        Object obj = this.seventhText;
        if (obj instanceof String) {
            return (String) obj;
        }
        TextBytes textBytes = (TextBytes) obj;
        String text = textBytes.toUtf8String();
        if (textBytes.isValidUtf8()) {
            this.seventhText = text;
        }
        return text;
    }

    /**
     * Resets the values to empty strings and 0 but leaves bitField0 and both memo fields
     * untouched. On a new record the mask is 0, so these defaults are never written.
     */
    public final void initFields() {
        this.firstText = "";
        this.secondText = "";
        this.thirdText = "";
        this.fourthText = "";
        this.fifthText = "";
        this.intValue = 0;
        this.seventhText = "";
    }

    /**
     * Each static accessor reads or replaces a field's raw Object, String or TextBytes, with no
     * conversion, no change to presence bits and no cache reset. Each setter returns its argument.
     */
    public static Object getSeventhRaw(TextRecord record) {
        return record.seventhText;
    }

    /**
     * Replaces the whole presence mask rather than OR-ing in one bit, so callers must pass every
     * bit they want set.
     */
    public static int setBitField0(TextRecord record, int i) {
        record.bitField0 = i;
        return i;
    }

    public static Object setSeventhRaw(TextRecord record, Object obj) {
        record.seventhText = obj;
        return obj;
    }

    public static int setIntValue(TextRecord record, int i) {
        record.intValue = i;
        return i;
    }

    public static Object getFirstRaw(TextRecord record) {
        return record.firstText;
    }

    public static Object setFirstRaw(TextRecord record, Object obj) {
        record.firstText = obj;
        return obj;
    }

    public static Object getSecondRaw(TextRecord record) {
        return record.secondText;
    }

    public static Object setSecondRaw(TextRecord record, Object obj) {
        record.secondText = obj;
        return obj;
    }

    public static Object getThirdRaw(TextRecord record) {
        return record.thirdText;
    }

    public static Object setThirdRaw(TextRecord record, Object obj) {
        record.thirdText = obj;
        return obj;
    }

    public static Object getFourthRaw(TextRecord record) {
        return record.fourthText;
    }

    public static Object setFourthRaw(TextRecord record, Object obj) {
        record.fourthText = obj;
        return obj;
    }

    public static Object getFifthRaw(TextRecord record) {
        return record.fifthText;
    }

    public static Object setFifthRaw(TextRecord record, Object obj) {
        record.fifthText = obj;
        return obj;
    }

    static {
        // Runs after DEFAULT_INSTANCE is built, because static initializers run in the order they
        // appear in the source.
        DEFAULT_INSTANCE.initFields();
    }

    @Override
    public final boolean isInitialized() {
        byte b = this.memoizedIsInitialized;
        if (b != -1) {
            return b == 1;
        }
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original Throwable is thrown as
        // is.
        throw (T) thrown;
    }
}
