/*
 * Reads, holds and writes a message of five single fields: two ints, two texts and a
 * ConnectionMode, each with its own presence bit in flags. The parsing constructor loops over tags
 * until it meets tag 0 or a refused tag; every field it sees sets its bit, and when a field
 * repeats the last occurrence wins. a() and b() size and write only the fields whose bit is set,
 * turning String texts into the byte-string form in place, while getTitle and getBody turn the
 * bytes back into Strings. ItemRecord parses and writes these as the entries of its field 5.
 */
package app.proto.messages;

import java.io.IOException;

import u141d.u141d.u37a.u2d1.u640.j;
import u141d.u141d.u37a.u2d1.u640.l;

public final class StatusRecord extends j implements StatusRecordOrBuilder {
    /**
     * Either a String or the byte-string type: a() and b() store the bytes, and getBody stores the
     * String when the bytes are valid UTF-8. title_ follows the same rule.
     */
    public Object body_;
    public static final StatusRecord DEFAULT_INSTANCE;
    public Object title_;
    public int id_;
    public byte memoizedIsInitialized;
    /**
     * Presence bits are 0x1 id, 0x2 count, 0x4 title, 0x8 body and 0x10 status; here 0x10 marks a
     * field, unlike the local list bit in ItemRecord's parser.
     */
    public int flags;
    public static u141d.u141d.u37a.u2d1.u640.PcgqOu117PcgqOuf56u117_2<StatusRecord> PARSER;
    public int count_;
    public ConnectionMode status_;
    /**
     * Stays -1 until a() or b() computes the size; nothing shown resets it afterwards.
     */
    public int memoizedSize;
    
    static {
        // PARSER is set first. DEFAULT_INSTANCE then takes the initFields values with flags 0, so
        // all its has methods return false.
        StatusRecord.PARSER = new RemoteInfoParser();
        (DEFAULT_INSTANCE = new StatusRecord(true)).initFields();
    }
    
    /**
     * Parses from codedInput. There is no list to freeze, so a failure needs no cleanup, and every
     * exception leaves through rethrow unchanged.
     */
    public StatusRecord(final u141d.u141d.u37a.u2d1.u640.cWBZkSu108cWBZkSu44au108 codedInput, final u141d.u141d.u37a.u2d1.u640.U2rgVu10cU2rgVu682u10c extensionRegistry, final AbstractMessageBase abstractMessageBase) {
        this.memoizedIsInitialized = -1;
        this.memoizedSize = -1;
        try {
            // Defaults are set first, so missing fields read as 0, empty text or ORGANIZED_REMOTE
            // with their bits clear.
            this.initFields();
            int done = 0;
            while (done == 0) {
                try {
                    final int tag = codedInput.gUfEĐgUfEͨĐ();
                    if (tag != 0) {
                        // Tags are field << 3 | wire type: 26 is field 3 length-delimited
                        // (3<<3|2), 8 is field 1 varint, 16 is field 2 varint, 34 is field 4
                        // length-delimited and 40 is field 5 varint (5<<3|0). The order of the
                        // checks does not matter, because each tag matches only one branch.
                        if (tag == 26) {
                            this.flags |= 0x4;
                            this.title_ = codedInput.cWBZkSĈcWBZkSъĈ();
                            continue;
                        }
                        if (tag == 8) {
                            this.flags |= 0x1;
                            this.id_ = codedInput.KFAizďKFAizಃď();
                            continue;
                        }
                        if (tag == 16) {
                            this.flags |= 0x2;
                            this.count_ = codedInput.KFAizďKFAizಃď();
                            continue;
                        }
                        if (tag == 34) {
                            this.flags |= 0x8;
                            this.body_ = codedInput.cWBZkSĈcWBZkSъĈ();
                            continue;
                        }
                        if (tag == 40) {
                            // The number is consumed either way; a null from forNumber leaves
                            // status_ and bit 0x10 as they were.
                            final int rawValue = codedInput.KFAizďKFAizಃď();
                            final ConnectionMode mode = ConnectionMode.forNumber(rawValue);
                            // Unknown enum numbers are skipped.
                            if (mode != null) {
                                this.flags |= 0x10;
                                this.status_ = mode;
                            }
                            continue;
                        }
                        // Other non-zero tags go to codedInput: a true result skips the tag and
                        // continues, and a false result stops parsing just as tag 0 does.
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
                    // An IOException becomes l with the same message, while an l passes through
                    // unwrapped.
                    throw new l(ex.getMessage());
                }
            }
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }
    
    public static ServiceInfoBuilder newBuilder() {
        return ServiceInfoBuilder.create();
    }
    
    // Computes and caches the serialized size, then writes every present field.
    @Override
    public void a(final u141d.u141d.u37a.u2d1.u640.JLBjXu109JLBjXu56bu109 output) throws IOException {
        // Fills the size cache first if it is empty, using the same sums as b().
        if (this.memoizedSize == -1) {
            int size = 0;
            if ((this.flags & 0x1) == 0x1) {
                size = 0 + u141d.u141d.u37a.u2d1.u640.JLBjXu109JLBjXu56bu109.gUfEĐgUfEͨĐ(1, this.id_);
            }
            if ((this.flags & 0x2) == 0x2) {
                size += u141d.u141d.u37a.u2d1.u640.JLBjXu109JLBjXu56bu109.gUfEĐgUfEͨĐ(2, this.count_);
            }
            if ((this.flags & 0x4) == 0x4) {
                // A String title is replaced by its byte-string form, so the write below reuses
                // those bytes without encoding again.
                if (this.title_ instanceof String) {
                    this.title_ = u141d.u141d.u37a.u2d1.u640.PS4QlMu106PS4QlMu7a9u106.NCJhUlĀNCJhUlܹĀ((String)this.title_);
                }
                size += u141d.u141d.u37a.u2d1.u640.JLBjXu109JLBjXu56bu109.PS4QlMĆPS4QlMީĆ(3, (u141d.u141d.u37a.u2d1.u640.PS4QlMu106PS4QlMu7a9u106)this.title_);
            }
            if ((this.flags & 0x8) == 0x8) {
                if (this.body_ instanceof String) {
                    this.body_ = u141d.u141d.u37a.u2d1.u640.PS4QlMu106PS4QlMu7a9u106.NCJhUlĀNCJhUlܹĀ((String)this.body_);
                }
                size += u141d.u141d.u37a.u2d1.u640.JLBjXu109JLBjXu56bu109.PS4QlMĆPS4QlMީĆ(4, (u141d.u141d.u37a.u2d1.u640.PS4QlMu106PS4QlMu7a9u106)this.body_);
            }
            if ((this.flags & 0x10) == 0x10) {
                size += u141d.u141d.u37a.u2d1.u640.JLBjXu109JLBjXu56bu109.Uc50RyāUc50Ryбā(5, this.status_.number);
            }
            this.memoizedSize = size;
        }
        // Writes the present fields in number order 1 to 5. id and count go through the same write
        // call, and status is written as its enum number.
        if ((this.flags & 0x1) == 0x1) {
            output.HwwT4ęHwwT4Դę(1, this.id_);
        }
        if ((this.flags & 0x2) == 0x2) {
            output.HwwT4ęHwwT4Դę(2, this.count_);
        }
        if ((this.flags & 0x4) == 0x4) {
            if (this.title_ instanceof String) {
                this.title_ = u141d.u141d.u37a.u2d1.u640.PS4QlMu106PS4QlMu7a9u106.NCJhUlĀNCJhUlܹĀ((String)this.title_);
            }
            output.XNQzoĕXNQzo୭ĕ(3, (u141d.u141d.u37a.u2d1.u640.PS4QlMu106PS4QlMu7a9u106)this.title_);
        }
        if ((this.flags & 0x8) == 0x8) {
            if (this.body_ instanceof String) {
                this.body_ = u141d.u141d.u37a.u2d1.u640.PS4QlMu106PS4QlMu7a9u106.NCJhUlĀNCJhUlܹĀ((String)this.body_);
            }
            output.XNQzoĕXNQzo୭ĕ(4, (u141d.u141d.u37a.u2d1.u640.PS4QlMu106PS4QlMu7a9u106)this.body_);
        }
        if ((this.flags & 0x10) == 0x10) {
            output.PcgqOėPcgqOབė(5, this.status_.number);
        }
    }
    
    /**
     * Returns the cached size, or sums the present fields like a() and caches the result. On the
     * default instance nothing is present, so it returns and caches 0.
     */
    @Override
    public int b() {
        final int memoizedSize = this.memoizedSize;
        if (memoizedSize != -1) {
            return memoizedSize;
        }
        int size = 0;
        if ((this.flags & 0x1) == 0x1) {
            size = 0 + u141d.u141d.u37a.u2d1.u640.JLBjXu109JLBjXu56bu109.gUfEĐgUfEͨĐ(1, this.id_);
        }
        if ((this.flags & 0x2) == 0x2) {
            size += u141d.u141d.u37a.u2d1.u640.JLBjXu109JLBjXu56bu109.gUfEĐgUfEͨĐ(2, this.count_);
        }
        if ((this.flags & 0x4) == 0x4) {
            if (this.title_ instanceof String) {
                this.title_ = u141d.u141d.u37a.u2d1.u640.PS4QlMu106PS4QlMu7a9u106.NCJhUlĀNCJhUlܹĀ((String)this.title_);
            }
            size += u141d.u141d.u37a.u2d1.u640.JLBjXu109JLBjXu56bu109.PS4QlMĆPS4QlMީĆ(3, (u141d.u141d.u37a.u2d1.u640.PS4QlMu106PS4QlMu7a9u106)this.title_);
        }
        if ((this.flags & 0x8) == 0x8) {
            if (this.body_ instanceof String) {
                this.body_ = u141d.u141d.u37a.u2d1.u640.PS4QlMu106PS4QlMu7a9u106.NCJhUlĀNCJhUlܹĀ((String)this.body_);
            }
            size += u141d.u141d.u37a.u2d1.u640.JLBjXu109JLBjXu56bu109.PS4QlMĆPS4QlMީĆ(4, (u141d.u141d.u37a.u2d1.u640.PS4QlMu106PS4QlMu7a9u106)this.body_);
        }
        if ((this.flags & 0x10) == 0x10) {
            size += u141d.u141d.u37a.u2d1.u640.JLBjXu109JLBjXu56bu109.Uc50RyāUc50Ryбā(5, this.status_.number);
        }
        return this.memoizedSize = size;
    }
    
    /**
     * Builder path: initFields is not called, so title_, body_ and status_ stay null unless they
     * are assigned through the static setters.
     */
    public StatusRecord(final u141d.u141d.u37a.u2d1.u640.fWxdXu10dfWxdXu769u10d builder, final AbstractMessageBase abstractMessageBase) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSize = -1;
    }
    
    /**
     * Sets only the two caches to -1; the static block calls initFields afterwards on the default
     * instance.
     */
    public StatusRecord(final boolean noInit) {
        this.memoizedIsInitialized = -1;
        this.memoizedSize = -1;
    }
    
    /**
     * Static setters replace one field without touching flags or memoizedSize. Presence comes only
     * from setFlags, which replaces all bits, so values should be set before the size is first
     * cached.
     */
    public static int setId(final StatusRecord statusRecord, final int id_) {
        return statusRecord.id_ = id_;
    }
    
    public static Object getTitleField(final StatusRecord statusRecord) {
        return statusRecord.title_;
    }
    
    public static Object setTitleField(final StatusRecord statusRecord, final Object title_) {
        return statusRecord.title_ = title_;
    }
    
    public static ConnectionMode setStatus(final StatusRecord statusRecord, final ConnectionMode status_) {
        return statusRecord.status_ = status_;
    }
    
    public static int setCount(final StatusRecord statusRecord, final int count_) {
        return statusRecord.count_ = count_;
    }
    
    public static Object getBodyField(final StatusRecord statusRecord) {
        return statusRecord.body_;
    }
    
    public static Object setBodyField(final StatusRecord statusRecord, final Object body_) {
        return statusRecord.body_ = body_;
    }
    
    public static int setFlags(final StatusRecord statusRecord, final int flags) {
        return statusRecord.flags = flags;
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
     * A String is returned at once; bytes are decoded again on each call until a valid decoding
     * has been stored.
     */
    public String getTitle() {
        final Object title_ = this.title_;
        if (title_ instanceof String) {
            return (String)title_;
        }
        final u141d.u141d.u37a.u2d1.u640.PS4QlMu106PS4QlMu7a9u106 byteString = (u141d.u141d.u37a.u2d1.u640.PS4QlMu106PS4QlMu7a9u106)title_;
        final String text = byteString.JLBjXĉJLBjXիĉ();
        // Cache the decoded text only when the bytes are valid UTF-8.
        if (byteString.cWBZkSĈcWBZkSъĈ()) {
            this.title_ = text;
        }
        return text;
    }
    
    /**
     * Returns ORGANIZED_REMOTE from initFields when no known status was parsed; hasStatus tells
     * the two cases apart.
     */
    public ConnectionMode getStatus() {
        return this.status_;
    }
    
    /**
     * Works like getTitle: bytes that are not valid UTF-8 are decoded again on every call.
     */
    public String getBody() {
        final Object body_ = this.body_;
        if (body_ instanceof String) {
            return (String)body_;
        }
        final u141d.u141d.u37a.u2d1.u640.PS4QlMu106PS4QlMu7a9u106 byteString = (u141d.u141d.u37a.u2d1.u640.PS4QlMu106PS4QlMu7a9u106)body_;
        final String text = byteString.JLBjXĉJLBjXիĉ();
        if (byteString.cWBZkSĈcWBZkSъĈ()) {
            this.body_ = text;
        }
        return text;
    }
    
    /**
     * These are bit tests only, so a field parsed with the value 0 still reports as present.
     */
    public boolean hasCount() {
        return (this.flags & 0x2) == 0x2;
    }
    
    public boolean hasId() {
        return (this.flags & 0x1) == 0x1;
    }
    
    public boolean hasTitle() {
        return (this.flags & 0x4) == 0x4;
    }
    
    public boolean hasStatus() {
        return (this.flags & 0x10) == 0x10;
    }
    
    public boolean hasBody() {
        return (this.flags & 0x8) == 0x8;
    }
    
    /**
     * flags is left as it is, so calling this alone does not clear presence.
     */
    public final void initFields() {
        this.id_ = 0;
        this.count_ = 0;
        this.title_ = "";
        this.body_ = "";
        this.status_ = ConnectionMode.ORGANIZED_REMOTE;
    }
    
    // Throws any throwable without declaring or wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
        // T is erased at run time, so t leaves as its real type. The RuntimeException return type
        // lets callers write throw rethrow(t).
        throw (T) t;
    }
}
