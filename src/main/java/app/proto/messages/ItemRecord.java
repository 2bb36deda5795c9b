/*
 * Reads, holds and writes one protobuf-style message of five fields: two texts, a ConnectionMode,
 * a boolean and a repeated list of StatusRecord. The parsing constructor walks tags from the input
 * until it meets tag 0 or a tag that codedInput refuses. Each single field it sees sets a bit in
 * flags, and field-5 entries are collected into a list that is made unmodifiable at the end. Texts
 * are held as Object, so each one is either a String or the byte-string type: a() and b() turn
 * Strings into bytes before sizing or writing, and getName or getDescription turn the bytes back
 * into a String. memoizedSize and memoizedIsInitialized cache results, with -1 meaning not yet
 * computed.
 */
package app.proto.messages;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import u141d.u141d.u37a.u2d1.u640.j;
import u141d.u141d.u37a.u2d1.u640.l;

/**
 * Message with name, description, level, enabled flag and a repeated list of StatusRecord entries
 * (fields 1 to 5); presence of the four single fields is tracked in flags.
 */
public final class ItemRecord extends j implements InfoOrBuilder {
    /**
     * Presence bits are 0x1 name, 0x2 description, 0x4 level and 0x8 enabled. a() writes and b()
     * counts a single field only when its bit is set, so a value assigned without its bit is
     * neither sized nor written.
     */
    public int flags;
    /**
     * Serialized size in bytes, or -1 until a() or b() computes it; nothing shown resets it once
     * it is set.
     */
    public int memoizedSize;
    /**
     * Holds the empty list from initFields unless at least one field-5 entry was parsed; once
     * parsing ends, the list is unmodifiable.
     */
    public List<StatusRecord> items_;
    /**
     * Either a String or the byte-string type, switched in place by the sizing, writing and getter
     * paths; name_ follows the same rule.
     */
    public Object description_;
    public static u141d.u141d.u37a.u2d1.u640.PcgqOu117PcgqOuf56u117_2<ItemRecord> PARSER;
    public ConnectionMode level_;
    public boolean enabled_;
    /**
     * Stays -1 until a() is first called, then holds 1.
     */
    public byte memoizedIsInitialized;
    public Object name_;
    public static final ItemRecord DEFAULT_INSTANCE;
    
    static {
        // PARSER is assigned before DEFAULT_INSTANCE is built. The default instance gets the
        // initFields values but its flags stay 0, so every has method returns false on it.
        ItemRecord.PARSER = new ConfigRequestFactory();
        (DEFAULT_INSTANCE = new ItemRecord(true)).initFields();
    }
    
    /**
     * Parses a message from codedInput. A single field that repeats in the input overwrites the
     * earlier value, so the last one wins, while field-5 entries append. Any exception from the
     * body leaves through rethrow unchanged, without a throws clause.
     */
    public ItemRecord(final u141d.u141d.u37a.u2d1.u640.cWBZkSu108cWBZkSu44au108 codedInput, final u141d.u141d.u37a.u2d1.u640.U2rgVu10cU2rgVu682u10c extensionRegistry, final BaseMessage baseMessage) {
        this.memoizedIsInitialized = -1;
        this.memoizedSize = -1;
        try {
            // Defaults are set first, so fields absent from the input keep them while their flag
            // bits stay clear.
            this.initFields();
            int done = 0;
            // Local bit 0x10 records that items_ has been replaced by a growable list; it is
            // separate from the flags field.
            int mutableFlags = 0;
            while (done == 0) {
                try {
                    try {
                        final int tag = codedInput.gUfEĐgUfEͨĐ();
                        if (tag != 0) {
                            // Tags follow the protobuf wire format, field number << 3 | wire type:
                            // 10 is field 1 length-delimited (1<<3|2), 18 is field 2, 24 is field
                            // 3 varint (3<<3|0), 32 is field 4 varint and 42 is field 5
                            // length-delimited (5<<3|2).
                            if (tag == 10) {
                                this.flags |= 0x1;
                                this.name_ = codedInput.cWBZkSĈcWBZkSъĈ();
                                continue;
                            }
                            if (tag == 18) {
                                this.flags |= 0x2;
                                this.description_ = codedInput.cWBZkSĈcWBZkSъĈ();
                                continue;
                            }
                            if (tag == 24) {
                                // The raw number is consumed either way; when forNumber returns
                                // null, level_ keeps its earlier value and bit 0x4 stays as it
                                // was.
                                final int rawValue = codedInput.KFAizďKFAizಃď();
                                final ConnectionMode mode = ConnectionMode.forNumber(rawValue);
                                // Unknown enum numbers are skipped.
                                if (mode != null) {
                                    this.flags |= 0x4;
                                    this.level_ = mode;
                                }
                                continue;
                            }
                            if (tag == 32) {
                                this.flags |= 0x8;
                                this.enabled_ = codedInput.r352BHĂr352BHՖĂ();
                                continue;
                            }
                            if (tag == 42) {
                                // The first field-5 entry swaps the shared empty list from
                                // initFields for an ArrayList, because the empty list cannot be
                                // added to.
                                if ((mutableFlags & 0x10) != 0x10) {
                                    this.items_ = new ArrayList<StatusRecord>();
                                    mutableFlags |= 0x10;
                                }
                                this.items_.add(codedInput.NCJhUlĀNCJhUlܹĀ(StatusRecord.PARSER, extensionRegistry));
                                continue;
                            }
                            // Any other non-zero tag is handed to codedInput: a true result skips
                            // it and keeps reading, and a false result ends the loop just as tag 0
                            // does.
                            if (codedInput.JLBjXĉJLBjXիĉ(tag)) {
                                continue;
                            }
                        }
                        done = 1;
                    }
                    catch (l ex) {
                        throw ex;
                    }
                    catch (IOException ex) {
                        // A plain IOException is wrapped in l with the same message, while an l
                        // that was already thrown passes through as it is.
                        throw new l(ex.getMessage());
                    }
                }
                catch (Throwable t) {
                    // Even on failure, the list gathered so far is made unmodifiable before the
                    // exception leaves.
                    if ((mutableFlags & 0x10) == 0x10) {
                        this.items_ = Collections.unmodifiableList(this.items_);
                    }
                    throw t;
                }
            }
            if ((mutableFlags & 0x10) == 0x10) {
                this.items_ = Collections.unmodifiableList(this.items_);
            }
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }
    
    public static EnvelopeDataBuilder newBuilder() {
        return EnvelopeDataBuilder.create();
    }
    
    // Computes and caches the serialized size, then writes every present field.
    @Override
    public void a(final u141d.u141d.u37a.u2d1.u640.JLBjXu109JLBjXu56bu109 output) throws IOException {
        // The size is computed here only when it is not cached, with the same steps as b(), so a
        // later b() returns it directly.
        if (this.memoizedSize == -1) {
            int size = 0;
            if ((this.flags & 0x1) == 0x1) {
                // A String text is replaced in place by its byte-string form before sizing, so the
                // writes below reuse those bytes instead of encoding again; getName decodes them
                // back later.
                if (this.name_ instanceof String) {
                    this.name_ = u141d.u141d.u37a.u2d1.u640.PS4QlMu106PS4QlMu7a9u106.NCJhUlĀNCJhUlܹĀ((String)this.name_);
                }
                size += u141d.u141d.u37a.u2d1.u640.JLBjXu109JLBjXu56bu109.PS4QlMĆPS4QlMީĆ(1, (u141d.u141d.u37a.u2d1.u640.PS4QlMu106PS4QlMu7a9u106)this.name_);
            }
            if ((this.flags & 0x2) == 0x2) {
                if (this.description_ instanceof String) {
                    this.description_ = u141d.u141d.u37a.u2d1.u640.PS4QlMu106PS4QlMu7a9u106.NCJhUlĀNCJhUlܹĀ((String)this.description_);
                }
                size += u141d.u141d.u37a.u2d1.u640.JLBjXu109JLBjXu56bu109.PS4QlMĆPS4QlMީĆ(2, (u141d.u141d.u37a.u2d1.u640.PS4QlMu106PS4QlMu7a9u106)this.description_);
            }
            if ((this.flags & 0x4) == 0x4) {
                size += u141d.u141d.u37a.u2d1.u640.JLBjXu109JLBjXu56bu109.Uc50RyāUc50Ryбā(3, this.level_.number);
            }
            if ((this.flags & 0x8) == 0x8) {
                // A boolean takes one byte on the wire, and that byte is added to the value
                // returned for field number 4.
                size += u141d.u141d.u37a.u2d1.u640.JLBjXu109JLBjXu56bu109.I1vFiĖI1vFiӛĖ(4) + 1;
            }
            // Each list entry is sized separately under field 5, so an empty list adds nothing.
            for (int i = 0; i < this.items_.size(); ++i) {
                size += u141d.u141d.u37a.u2d1.u640.JLBjXu109JLBjXu56bu109.r352BHĂr352BHՖĂ(5, this.items_.get(i));
            }
            this.memoizedSize = size;
        }
        // Fields are written in field-number order 1 to 5, whatever order they were parsed in, and
        // only when their bit is set. Field 5 has no bit and is written once per entry.
        if ((this.flags & 0x1) == 0x1) {
            if (this.name_ instanceof String) {
                this.name_ = u141d.u141d.u37a.u2d1.u640.PS4QlMu106PS4QlMu7a9u106.NCJhUlĀNCJhUlܹĀ((String)this.name_);
            }
            output.XNQzoĕXNQzo୭ĕ(1, (u141d.u141d.u37a.u2d1.u640.PS4QlMu106PS4QlMu7a9u106)this.name_);
        }
        if ((this.flags & 0x2) == 0x2) {
            if (this.description_ instanceof String) {
                this.description_ = u141d.u141d.u37a.u2d1.u640.PS4QlMu106PS4QlMu7a9u106.NCJhUlĀNCJhUlܹĀ((String)this.description_);
            }
            output.XNQzoĕXNQzo୭ĕ(2, (u141d.u141d.u37a.u2d1.u640.PS4QlMu106PS4QlMu7a9u106)this.description_);
        }
        if ((this.flags & 0x4) == 0x4) {
            output.PcgqOėPcgqOབė(3, this.level_.number);
        }
        if ((this.flags & 0x8) == 0x8) {
            output.U2rgVČU2rgVڂČ(4, this.enabled_);
        }
        for (int i = 0; i < this.items_.size(); ++i) {
            output.fwhEGĒfwhEGࠇĒ(5, this.items_.get(i));
        }
    }
    
    /**
     * Returns the cached size when there is one. Otherwise it adds up the present fields the same
     * way a() does and caches the total; with no bits set and an empty list that total is 0.
     */
    @Override
    public int b() {
        final int memoizedSize = this.memoizedSize;
        if (memoizedSize != -1) {
            return memoizedSize;
        }
        int size = 0;
        if ((this.flags & 0x1) == 0x1) {
            if (this.name_ instanceof String) {
                this.name_ = u141d.u141d.u37a.u2d1.u640.PS4QlMu106PS4QlMu7a9u106.NCJhUlĀNCJhUlܹĀ((String)this.name_);
            }
            size = 0 + u141d.u141d.u37a.u2d1.u640.JLBjXu109JLBjXu56bu109.PS4QlMĆPS4QlMީĆ(1, (u141d.u141d.u37a.u2d1.u640.PS4QlMu106PS4QlMu7a9u106)this.name_);
        }
        if ((this.flags & 0x2) == 0x2) {
            if (this.description_ instanceof String) {
                this.description_ = u141d.u141d.u37a.u2d1.u640.PS4QlMu106PS4QlMu7a9u106.NCJhUlĀNCJhUlܹĀ((String)this.description_);
            }
            size += u141d.u141d.u37a.u2d1.u640.JLBjXu109JLBjXu56bu109.PS4QlMĆPS4QlMީĆ(2, (u141d.u141d.u37a.u2d1.u640.PS4QlMu106PS4QlMu7a9u106)this.description_);
        }
        if ((this.flags & 0x4) == 0x4) {
            size += u141d.u141d.u37a.u2d1.u640.JLBjXu109JLBjXu56bu109.Uc50RyāUc50Ryбā(3, this.level_.number);
        }
        if ((this.flags & 0x8) == 0x8) {
            size += u141d.u141d.u37a.u2d1.u640.JLBjXu109JLBjXu56bu109.I1vFiĖI1vFiӛĖ(4) + 1;
        }
        for (int i = 0; i < this.items_.size(); ++i) {
            size += u141d.u141d.u37a.u2d1.u640.JLBjXu109JLBjXu56bu109.r352BHĂr352BHՖĂ(5, this.items_.get(i));
        }
        return this.memoizedSize = size;
    }
    
    /**
     * Builder path: super receives the builder and initFields is not called, so name_,
     * description_, level_ and items_ stay null unless they are assigned.
     */
    public ItemRecord(final u141d.u141d.u37a.u2d1.u640.fWxdXu10dfWxdXu769u10d builder, final BaseMessage baseMessage) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSize = -1;
    }
    
    /**
     * Builds an instance without reading input or setting defaults, and the boolean is not read.
     * The static block calls initFields on the instance afterwards.
     */
    public ItemRecord(final boolean noInit) {
        this.memoizedIsInitialized = -1;
        this.memoizedSize = -1;
    }
    
    /**
     * None of these static accessors clears memoizedSize, so values should be set before a() or
     * b() first runs. Presence comes only from setFlags, which replaces all bits at once.
     */
    public static int setFlags(final ItemRecord itemRecord, final int flags) {
        return itemRecord.flags = flags;
    }
    
    public static Object getNameField(final ItemRecord itemRecord) {
        return itemRecord.name_;
    }
    
    public static Object setNameField(final ItemRecord itemRecord, final Object name_) {
        return itemRecord.name_ = name_;
    }
    
    /**
     * Stores the given list reference as is; it is not wrapped as unmodifiable here.
     */
    public static List setItems(final ItemRecord itemRecord, final List items_) {
        return itemRecord.items_ = items_;
    }
    
    public static ConnectionMode setLevel(final ItemRecord itemRecord, final ConnectionMode level_) {
        return itemRecord.level_ = level_;
    }
    
    public static boolean setEnabled(final ItemRecord itemRecord, final boolean enabled_) {
        return itemRecord.enabled_ = enabled_;
    }
    
    public static Object getDescriptionField(final ItemRecord itemRecord) {
        return itemRecord.description_;
    }
    
    public static Object setDescriptionField(final ItemRecord itemRecord, final Object description_) {
        return itemRecord.description_ = description_;
    }
    
    public static List getItemsList(final ItemRecord itemRecord) {
        return itemRecord.items_;
    }
    
    @Override
    public final boolean a() {
        final byte memoizedIsInitialized = this.memoizedIsInitialized;
        if (memoizedIsInitialized != -1) {
            return memoizedIsInitialized == 1;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }
    
    /**
     * Returns "" from initFields when no name was parsed. The byte-string form is decoded again on
     * each call until a valid decoding has been stored.
     */
    public String getName() {
        final Object name_ = this.name_;
        if (name_ instanceof String) {
            return (String)name_;
        }
        final u141d.u141d.u37a.u2d1.u640.PS4QlMu106PS4QlMu7a9u106 byteString = (u141d.u141d.u37a.u2d1.u640.PS4QlMu106PS4QlMu7a9u106)name_;
        final String text = byteString.JLBjXĉJLBjXիĉ();
        // Cache the decoded text only when the bytes are valid UTF-8.
        if (byteString.cWBZkSĈcWBZkSъĈ()) {
            this.name_ = text;
        }
        return text;
    }
    
    public boolean isEnabled() {
        return this.enabled_;
    }
    
    /**
     * Works like getName for description_: bytes that are not valid UTF-8 are decoded anew on each
     * call and never cached.
     */
    public String getDescription() {
        final Object description_ = this.description_;
        if (description_ instanceof String) {
            return (String)description_;
        }
        final u141d.u141d.u37a.u2d1.u640.PS4QlMu106PS4QlMu7a9u106 byteString = (u141d.u141d.u37a.u2d1.u640.PS4QlMu106PS4QlMu7a9u106)description_;
        final String text = byteString.JLBjXĉJLBjXիĉ();
        if (byteString.cWBZkSĈcWBZkSъĈ()) {
            this.description_ = text;
        }
        return text;
    }
    
    /**
     * Presence reflects only whether the input carried the field or setFlags set the bit, not
     * whether the value differs from its default.
     */
    public boolean hasName() {
        return (this.flags & 0x1) == 0x1;
    }
    
    public boolean hasEnabled() {
        return (this.flags & 0x8) == 0x8;
    }
    
    public boolean hasDescription() {
        return (this.flags & 0x2) == 0x2;
    }
    
    public boolean hasLevel() {
        return (this.flags & 0x4) == 0x4;
    }
    
    /**
     * Sets empty texts, ORGANIZED_REMOTE, false and the shared immutable empty list; flags is not
     * changed here.
     */
    public final void initFields() {
        this.name_ = "";
        this.description_ = "";
        this.level_ = ConnectionMode.ORGANIZED_REMOTE;
        this.enabled_ = false;
        this.items_ = Collections.emptyList();
    }
    
    // Throws any throwable without declaring or wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
        // T is erased at run time, so t leaves as its real type. The RuntimeException return type
        // lets callers write throw rethrow(t) to end the flow.
        throw (T) t;
    }


}
