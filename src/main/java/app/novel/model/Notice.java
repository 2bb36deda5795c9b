/*
 * Represents a message of nine numbered fields: five string-valued fields, two ints, a flag and a
 * repeated list of Record. It is read from and written to a tagged binary stream. The stream
 * constructor loops over tags, storing each field and setting a bit in bitField, so only fields
 * that were present are later sized and written. The items list has no bit and is written entry by
 * entry. b() computes and caches the encoded size, and a(output) calls it before writing fields in
 * field-number order. The static get/set helpers read and assign fields directly without touching
 * bitField or the cached size.
 */
package app.novel.model;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import u141d.u141d.u37a.u2d1.u640.JLBjXu109JLBjXu56bu109;
import u141d.u141d.u37a.u2d1.u640.PS4QlMu106PS4QlMu7a9u106;
import u141d.u141d.u37a.u2d1.u640.PcgqOu117PcgqOuf56u117_2;
import u141d.u141d.u37a.u2d1.u640.U2rgVu10cU2rgVu682u10c;
import u141d.u141d.u37a.u2d1.u640.cWBZkSu108cWBZkSu44au108;
import u141d.u141d.u37a.u2d1.u640.fWxdXu10dfWxdXu769u10d;
import u141d.u141d.u37a.u2d1.u640.j;
import u141d.u141d.u37a.u2d1.u640.l;
import u141d.u141d.u37a.u2d1.u640.r352BHu102r352BHu556u102;

public final class Notice extends j implements ReaderListener {
   /**
    * Presence bits are 1 name, 2 label, 4 count, 8 summary, 16 enabled, 32 total, 64 note and 128
    * extra; items has no bit.
    */
   public int bitField;
   /**
    * Each of name, label, summary, note and extra holds either a String or a
    * PS4QlMu106PS4QlMu7a9u106. Sizing and writing replace a String with the converted value in
    * place.
    */
   public Object name;
   public Object label;
   public int count;
   public Object summary;
   public boolean enabled;
   public List<Record> items;
   public int total;
   public Object note;
   public Object extra;
   /**
    * -1 means not yet computed and 1 means initialized; a() sets it.
    */
   public byte memoizedIsInitialized;
   /**
    * Cached result of b(); -1 means not yet computed, and once it is set, b() returns it
    * unchanged.
    */
   public int memoizedSize;
   /**
    * parseFrom casts this to r352BHu102r352BHu556u102; nested items are read with Record.PARSER
    * instead.
    */
   public static PcgqOu117PcgqOuf56u117_2<Notice> PARSER = new LoaderFactory();
   public static final Notice defaultInstance;

   /**
    * Leaves the object fields null; the static block runs initFields() right after calling this.
    */
   public Notice(boolean noInit) {
      this.memoizedIsInitialized = -1;
      this.memoizedSize = -1;
   }

   /**
    * Setters assign directly and return the new value without touching bitField, so a set field is
    * sized and written only once its bit is also set through setBitField.
    */
   public static int setCount(Notice message, int v) {
      return message.count = v;
   }

   public static Object getName(Notice message) {
      return message.name;
   }

   public static Object setName(Notice message, Object v) {
      return message.name = v;
   }

   public static List setItems(Notice message, List v) {
      return message.items = v;
   }

   /**
    * Delegates the whole read to PARSER; the result is cast back to Notice.
    */
   public static Notice parseFrom(InputStream input) {
      return (Notice)((r352BHu102r352BHu556u102)PARSER).Uc50RyāUc50Ryбā(input);
   }

   public static boolean setEnabled(Notice message, boolean v) {
      return message.enabled = v;
   }

   public static int setTotal(Notice message, int v) {
      return message.total = v;
   }

   public static Object getLabel(Notice message) {
      return message.label;
   }

   public static Object setLabel(Notice message, Object v) {
      return message.label = v;
   }

   public static int setBitField(Notice message, int v) {
      return message.bitField = v;
   }

   public static Object getSummary(Notice message) {
      return message.summary;
   }

   public static Object setSummary(Notice message, Object v) {
      return message.summary = v;
   }

   public static Object setNote(Notice message, Object v) {
      return message.note = v;
   }

   public static List getItems(Notice message) {
      return message.items;
   }

   public static Object getNote(Notice message) {
      return message.note;
   }

   public static Object setExtra(Notice message, Object v) {
      return message.extra = v;
   }

   public static Object getExtra(Notice message) {
      return message.extra;
   }

   /**
    * Starts from the initFields() defaults, then reads tags until a tag of 0 or one the input
    * cannot skip. Each case label divided by eight gives the field number used when writing. For
    * example, 10 / 8 = 1 is name and 34 / 8 = 4 is summary.
    */
   public Notice(cWBZkSu108cWBZkSu44au108 input, U2rgVu10cU2rgVu682u10c extensionRegistry, BaseModel unused) {
      this.memoizedIsInitialized = -1;
      this.memoizedSize = -1;
      try {
         this.initFields();
         // Local flags kept apart from bitField. Here, bit 32 only records that items was replaced
         // by a fresh ArrayList; it is unrelated to bit 32 of bitField, which marks total.
         int mutableBitField = 0;
         boolean done = false;

         try {
            while(!done) {
               int tag = input.gUfEĐgUfEͨĐ();
               switch(tag) {
                  case 0:
                     done = true;
                     break;
                  case 10:
                     this.bitField |= 1;
                     this.name = input.cWBZkSĈcWBZkSъĈ();
                     break;
                  case 18:
                     this.bitField |= 2;
                     this.label = input.cWBZkSĈcWBZkSъĈ();
                     break;
                  case 24:
                     this.bitField |= 4;
                     this.count = input.KFAizďKFAizಃď();
                     break;
                  case 34:
                     this.bitField |= 8;
                     this.summary = input.cWBZkSĈcWBZkSъĈ();
                     break;
                  case 40:
                     this.bitField |= 16;
                     this.enabled = input.r352BHĂr352BHՖĂ();
                     break;
                  case 50:
                     // initFields left an immutable empty list, so a mutable list is allocated on
                     // the first entry only, and later entries append to it.
                     if ((mutableBitField & 32) != 32) {
                        this.items = new ArrayList<>();
                        mutableBitField |= 32;
                     }

                     this.items.add(input.NCJhUlĀNCJhUlܹĀ(Record.PARSER, extensionRegistry));
                     break;
                  case 56:
                     this.bitField |= 32;
                     this.total = input.KFAizďKFAizಃď();
                     break;
                  case 66:
                     this.bitField |= 64;
                     this.note = input.cWBZkSĈcWBZkSъĈ();
                     break;
                  case 74:
                     this.bitField |= 128;
                     this.extra = input.cWBZkSĈcWBZkSъĈ();
                     break;
                  default:
                     // Unknown fields are skipped; stop when the input cannot skip the tag.
                     if (!input.JLBjXĉJLBjXիĉ(tag)) {
                        done = true;
                     }
               }
            }
         } catch (l e) {
            // Already of type l, so it is rethrown as is rather than wrapped a second time.
            throw e;
         } catch (IOException e) {
            // Any other I/O failure becomes an l carrying just the message.
            throw new l(e.getMessage());
         } finally {
            // Runs on both success and failure, so even a partly read items list is made
            // read-only.
            if ((mutableBitField & 32) == 32) {
               this.items = Collections.unmodifiableList(this.items);
            }

         }
      } catch (Throwable t) {
         // Rethrows whatever escaped, checked or not, without wrapping it.
         throw sneakyThrow(t);
      }
   }

   /**
    * Only the two caches are reset here; any field values come from super(builder).
    */
   public Notice(fWxdXu10dfWxdXu769u10d builder, BaseModel unused) {
      super(builder);
      this.memoizedIsInitialized = -1;
      this.memoizedSize = -1;
   }

   public int getTotal() {
      return this.total;
   }

   public boolean getEnabled() {
      return this.enabled;
   }

   public int getCount() {
      return this.count;
   }

   /**
    * With every presence bit clear, these defaults produce no output until bitField is set.
    */
   public final void initFields() {
      this.name = "";
      this.label = "";
      this.count = 0;
      this.summary = "";
      this.enabled = false;
      this.items = Collections.emptyList();
      this.total = 0;
      this.note = "";
      this.extra = "";
   }

   @Override
   public final boolean a() {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized != -1) {
         return isInitialized == 1;
      }

      this.memoizedIsInitialized = 1;
      return true;
   }

   @Override
   public void a(JLBjXu109JLBjXu56bu109 output) throws IOException {
      // Sizing first fills memoizedSize and converts String values for fields whose bits are set,
      // so the branches below usually take the cast path.
      this.b();
      if ((this.bitField & 1) == 1) {
         Object ref = this.name;
         PS4QlMu106PS4QlMu7a9u106 value;
         // The conversion is stored back, so the next size or write call reuses it instead of
         // converting again.
         if (ref instanceof String) {
            value = PS4QlMu106PS4QlMu7a9u106.NCJhUlĀNCJhUlܹĀ((String)ref);
            this.name = value;
         } else {
            value = (PS4QlMu106PS4QlMu7a9u106)ref;
         }

         output.XNQzoĕXNQzo୭ĕ(1, value);
      }

      if ((this.bitField & 2) == 2) {
         Object ref = this.label;
         PS4QlMu106PS4QlMu7a9u106 value;
         if (ref instanceof String) {
            value = PS4QlMu106PS4QlMu7a9u106.NCJhUlĀNCJhUlܹĀ((String)ref);
            this.label = value;
         } else {
            value = (PS4QlMu106PS4QlMu7a9u106)ref;
         }

         output.XNQzoĕXNQzo୭ĕ(2, value);
      }

      if ((this.bitField & 4) == 4) {
         output.HwwT4ęHwwT4Դę(3, this.count);
      }

      if ((this.bitField & 8) == 8) {
         Object ref = this.summary;
         PS4QlMu106PS4QlMu7a9u106 value;
         if (ref instanceof String) {
            value = PS4QlMu106PS4QlMu7a9u106.NCJhUlĀNCJhUlܹĀ((String)ref);
            this.summary = value;
         } else {
            value = (PS4QlMu106PS4QlMu7a9u106)ref;
         }

         output.XNQzoĕXNQzo୭ĕ(4, value);
      }

      if ((this.bitField & 16) == 16) {
         output.U2rgVČU2rgVڂČ(5, this.enabled);
      }

      // Every items entry is written as field 6, with no presence check; an empty list writes
      // nothing.
      for(int i = 0; i < this.items.size(); i++) {
         output.fwhEGĒfwhEGࠇĒ(6, this.items.get(i));
      }

      if ((this.bitField & 32) == 32) {
         output.HwwT4ęHwwT4Դę(7, this.total);
      }

      if ((this.bitField & 64) == 64) {
         Object ref = this.note;
         PS4QlMu106PS4QlMu7a9u106 value;
         if (ref instanceof String) {
            value = PS4QlMu106PS4QlMu7a9u106.NCJhUlĀNCJhUlܹĀ((String)ref);
            this.note = value;
         } else {
            value = (PS4QlMu106PS4QlMu7a9u106)ref;
         }

         output.XNQzoĕXNQzo୭ĕ(8, value);
      }

      if ((this.bitField & 128) == 128) {
         Object ref = this.extra;
         PS4QlMu106PS4QlMu7a9u106 value;
         if (ref instanceof String) {
            value = PS4QlMu106PS4QlMu7a9u106.NCJhUlĀNCJhUlܹĀ((String)ref);
            this.extra = value;
         } else {
            value = (PS4QlMu106PS4QlMu7a9u106)ref;
         }

         output.XNQzoĕXNQzo୭ĕ(9, value);
      }

   }

   @Override
   public int b() {
      // Returns the cached size when present; otherwise it sums the encoded size of each present
      // field and of every items entry.
      int size = this.memoizedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         if ((this.bitField & 1) == 1) {
            Object ref = this.name;
            PS4QlMu106PS4QlMu7a9u106 value;
            if (ref instanceof String) {
               value = PS4QlMu106PS4QlMu7a9u106.NCJhUlĀNCJhUlܹĀ((String)ref);
               this.name = value;
            } else {
               value = (PS4QlMu106PS4QlMu7a9u106)ref;
            }

            size += JLBjXu109JLBjXu56bu109.PS4QlMĆPS4QlMީĆ(1, value);
         }

         if ((this.bitField & 2) == 2) {
            Object ref = this.label;
            PS4QlMu106PS4QlMu7a9u106 value;
            if (ref instanceof String) {
               value = PS4QlMu106PS4QlMu7a9u106.NCJhUlĀNCJhUlܹĀ((String)ref);
               this.label = value;
            } else {
               value = (PS4QlMu106PS4QlMu7a9u106)ref;
            }

            size += JLBjXu109JLBjXu56bu109.PS4QlMĆPS4QlMީĆ(2, value);
         }

         if ((this.bitField & 4) == 4) {
            // Same helper is used for total; it takes the field number and the int value.
            size += JLBjXu109JLBjXu56bu109.gUfEĐgUfEͨĐ(3, this.count);
         }

         if ((this.bitField & 8) == 8) {
            Object ref = this.summary;
            PS4QlMu106PS4QlMu7a9u106 value;
            if (ref instanceof String) {
               value = PS4QlMu106PS4QlMu7a9u106.NCJhUlĀNCJhUlܹĀ((String)ref);
               this.summary = value;
            } else {
               value = (PS4QlMu106PS4QlMu7a9u106)ref;
            }

            size += JLBjXu109JLBjXu56bu109.PS4QlMĆPS4QlMީĆ(4, value);
         }

         if ((this.bitField & 16) == 16) {
            // The tag size for field 5, plus one byte for the boolean value.
            size += JLBjXu109JLBjXu56bu109.I1vFiĖI1vFiӛĖ(5) + 1;
         }

         // Each entry adds its own encoded size as field 6, so five entries add five separate
         // amounts.
         for(int i = 0; i < this.items.size(); i++) {
            size += JLBjXu109JLBjXu56bu109.r352BHĂr352BHՖĂ(6, this.items.get(i));
         }

         if ((this.bitField & 32) == 32) {
            size += JLBjXu109JLBjXu56bu109.gUfEĐgUfEͨĐ(7, this.total);
         }

         if ((this.bitField & 64) == 64) {
            Object ref = this.note;
            PS4QlMu106PS4QlMu7a9u106 value;
            if (ref instanceof String) {
               value = PS4QlMu106PS4QlMu7a9u106.NCJhUlĀNCJhUlܹĀ((String)ref);
               this.note = value;
            } else {
               value = (PS4QlMu106PS4QlMu7a9u106)ref;
            }

            size += JLBjXu109JLBjXu56bu109.PS4QlMĆPS4QlMީĆ(8, value);
         }

         if ((this.bitField & 128) == 128) {
            Object ref = this.extra;
            PS4QlMu106PS4QlMu7a9u106 value;
            if (ref instanceof String) {
               value = PS4QlMu106PS4QlMu7a9u106.NCJhUlĀNCJhUlܹĀ((String)ref);
               this.extra = value;
            } else {
               value = (PS4QlMu106PS4QlMu7a9u106)ref;
            }

            size += JLBjXu109JLBjXu56bu109.PS4QlMĆPS4QlMީĆ(9, value);
         }

         // Cached so that a(output) and later calls skip the recount; a message with no bits and
         // no items caches 0.
         this.memoizedSize = size;
         return size;
      }
   }

   /**
    * Builders come from ReaderSettings.create(); the Notice(builder, unused) constructor accepts a
    * builder.
    */
   public static ReaderSettings newBuilder() {
      return ReaderSettings.create();
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The unchecked cast to T lets the compiler accept the throw without a throws clause at call
      // sites; at run time the original object is thrown.
      throw (T) thrown;
   }

   static {
      // Built without defaults, then given them, so it has no presence bits and b() reports 0 for
      // it.
      defaultInstance = new Notice(true);
      defaultInstance.initFields();
   }

}
