/*
 * Holds one record of string and integer fields encoded as a tagged, protobuf-style message, with
 * one presence bit per field kept in bitField. The parsing constructor first resets the defaults.
 * It then reads tags until tag 0, setting each field's bit and value. writeTo and
 * getSerializedSize emit or count only the fields whose bit is set, using the same field numbers.
 * String fields are held as Object, either String or TextBytes: serialization swaps a String for
 * its TextBytes, and getName swaps back when the bytes are valid UTF-8. The size and
 * initialization results are memoized in the two fields that start at -1.
 */
package app.novel.model;

import java.io.IOException;

import app.core.proto.TextBytes;
import app.core.proto.CodedInput;
import app.core.proto.CodedSizes;
import app.core.proto.ExtensionRegistry;
import app.core.proto.GeneratedBase;
import app.core.proto.InvalidInputException;
import app.core.proto.MessageParser;

public final class Record extends GeneratedBase implements RecordOrBuilder
{
  /**
   * Shared empty instance, built with the constructor that sets nothing and then given the
   * defaults from resetFields.
   */
  public static final Record defaultInstance;
  /**
   * Delegates to the input-reading constructor through RecordParser.
   */
  public static MessageParser<Record> PARSER = new RecordParser();
  /**
   * Presence bits: 1 name, 2 type, 4 author, 8 pages, 16 width, 32 title, 64 height, 128 version,
   * 256 revision, 512 timestamp, 1024 count.
   */
  public int bitField = 0;
  public Object name;
  public Object type;
  public Object author;
  public int pages;
  public int width;
  public Object version;
  public Object title;
  public int height;
  public long timestamp;
  public Object revision;
  public int count;
  /**
   * -1 means not yet computed; 1 means initialized.
   */
  public byte memoizedIsInitialized = -1;
  /**
   * -1 means not yet computed; otherwise getSerializedSize returns this value directly.
   */
  public int memoizedSerializedSize = -1;

  /**
   * Leaves every field at its Java default, with null references and zero numbers.
   */
  public Record(boolean noInit) {
  }

  static
  {
    defaultInstance = new Record(true);
    defaultInstance.resetFields();
  }

  public Record(CodedInput input, ExtensionRegistry extensionRegistry, BaseModel unknownFields) throws InvalidInputException {
    // Defaults come first, so fields absent from the input keep empty strings, zero numbers,
    // version "1" and revision "0".
    this.resetFields();
    int i = 0;
	try {
		loop:
	    while ((i) == 0) {
	        // Each tag is field number times 8 plus wire type: 18 is field 2 length-delimited, 40
	        // is field 5 varint and 88 is field 11 varint. These must match the field numbers in
	        // writeTo.
	        int tag = input.readTag();
	        switch (tag) {
			    // Tag 0 marks the end of input and stops the loop.
			    case 0: {
			      i = 1;
			      break;
			    }
			case 18: {
				bitField |= 1;
				name = input.readBytes();
				continue loop;
			}
			case 26: {
				bitField |= 2;
				type = input.readBytes();
				continue loop;
			}
			case 34: {
				bitField |= 4;
				author = input.readBytes();
				    continue loop;
			}
			case 40: {
				bitField |= 8;
				pages = input.readInt();
				continue loop;
			}
			case 48: {
				bitField |= 16;
				width = input.readInt();
				continue loop;
			}
			case 58: {
			    	bitField |= 32;
					title = input.readBytes();
					continue loop;
			}
			case 64: {
				bitField |= 64;
				height = input.readInt();
				continue loop;
			}
			case 74: {
				bitField |= 128;
				version = input.readBytes();
			    continue loop;
			}
			case 82: {
				bitField |= 256;
				revision = input.readBytes();
				continue loop;
			}
			case 88: {
				bitField |= 512;
				// varint: seven bits per byte, high bit set while more bytes follow
				long timestamp = 0L;
				int shift = 0;

				// Reads at most ten bytes, as shift runs 0, 7, ..., 63. Example: bytes 0xAC then
				// 0x02 give 0x2C plus 2 shifted left by 7, which is 44 + 256 = 300.
				while (shift < 64) {
				   byte b = input.readRawByte();
			       timestamp |= ((b & 127L) << shift);
			       if ((b & 128) == 0) {
			    	   this.timestamp = timestamp;
			           break;
			       }
			       shift+=7;
			    }
			    // Reached with shift at 64 or more only when ten bytes passed without a final
			    // byte; a completed read breaks out with shift below 64.
			    if (shift >= 64)
			    	throw InvalidInputException.malformedVarint();
	            continue loop;
	        }
			case 96: {
				bitField |= 1024;
				this.count = input.readInt();
				continue loop;
			}
			default: {
				// Unknown tags are skipped; a false return from skipField ends parsing.
				if (!input.skipField(tag)) {
				    i = 1;
				}
				continue loop;
			}
		    }
		}
    } catch (InvalidInputException e) {
      throw e;
    } catch (IOException e) {
      // Other I/O failures become InvalidInputException, keeping only the message.
      throw new InvalidInputException(e.getMessage());
    }
  }

  @Override
  public void writeTo(CodedSizes output) throws IOException {
    // Fills the size cache and converts String fields to TextBytes before any bytes are written.
    getSerializedSize();
    if ((bitField & 1) == 1) {
      TextBytes bytes;
      // A String is encoded to UTF-8 once and stored back, so later calls reuse the bytes.
      if ((name instanceof String)) {
        bytes = TextBytes.fromUtf8((String)name);
        name = bytes;
      } else {
        bytes = (TextBytes)name;
      }
      output.writeBytes(2, bytes);
    }
    if ((bitField & 0x2) == 2) {
      TextBytes bytes;
      if ((type instanceof String)) {
        bytes = TextBytes.fromUtf8((String)type);
        type = bytes;
      } else {
        bytes = (TextBytes)type;
      }
      output.writeBytes(3, bytes);
    }
    if ((bitField & 0x4) == 4) {
      TextBytes bytes;
      if ((author instanceof String)) {
        bytes = TextBytes.fromUtf8((String)author);
        author = bytes;
      } else {
        bytes = (TextBytes)author;
      }
      output.writeBytes(4, bytes);
    }
    if ((bitField & 0x8) == 8)
    {
      output.writeInt(5, pages);
    }
    if ((bitField & 0x10) == 16)
    {
      output.writeInt(6, width);
    }
    if ((bitField & 0x20) == 32) {
      TextBytes bytes;
      if ((title instanceof String)) {
        bytes = TextBytes.fromUtf8((String)title);
        title = bytes;
      } else {
        bytes = (TextBytes)title;
      }
      output.writeBytes(7, bytes);
    }
    if ((bitField & 0x40) == 64)
    {
      output.writeInt(8, height);
    }
    if ((bitField & 0x80) == 128) {
      TextBytes bytes;
      if ((version instanceof String)) {
        bytes = TextBytes.fromUtf8((String)version);
        version = bytes;
      } else {
        bytes = (TextBytes)version;
      }
      output.writeBytes(9, bytes);
    }
    if ((bitField & 0x100) == 256) {
      TextBytes bytes;
      if ((revision instanceof String)) {
        bytes = TextBytes.fromUtf8((String)revision);
        revision = bytes;
      } else {
        bytes = (TextBytes)revision;
      }
      output.writeBytes(10, bytes);
    }
    if ((bitField & 0x200) == 512) {
      output.writeLong(11, timestamp);
    }
    if ((bitField & 0x400) == 1024)
      output.writeInt(12, count);
  }

  @Override
  public int getSerializedSize()
  {
    int size;

    // Once computed, the size is returned from the cache; nothing in this class resets it.
    if ((size = memoizedSerializedSize) != -1)
    {
      return size;
    }
    size = 0;
    if ((bitField & 1) == 1)
    {
      TextBytes bytes;
      if ((name instanceof String)) {
        bytes = TextBytes.fromUtf8((String)name);
        name = bytes;
      } else {
        bytes = (TextBytes)name;
      }
      size += CodedSizes.computeBytesSize(2, bytes);
    }
    if ((bitField & 0x2) == 2)
    {
      TextBytes bytes;
      if ((type instanceof String)) {
        bytes = TextBytes.fromUtf8((String)type);
        type = bytes;
      } else {
        bytes = (TextBytes)type;
      }
      size += CodedSizes.computeBytesSize(3, bytes);
    }
    if ((bitField & 0x4) == 4)
    {
      TextBytes bytes;
      if ((author instanceof String)) {
        bytes = TextBytes.fromUtf8((String)author);
        author = bytes;
      } else {
        bytes = (TextBytes)author;
      }
      size += CodedSizes.computeBytesSize(4, bytes);
    }
    if ((bitField & 0x8) == 8)
    {
      size += CodedSizes.computeIntSize(5, pages);
    }
    if ((bitField & 0x10) == 16)
    {
      size += CodedSizes.computeIntSize(6, width);
    }
    if ((bitField & 0x20) == 32)
    {
      TextBytes bytes;
      if ((title instanceof String)) {
        bytes = TextBytes.fromUtf8((String)title);
        title = bytes;
      } else {
        bytes = (TextBytes)title;
      }
      size += CodedSizes.computeBytesSize(7, bytes);
    }
    if ((bitField & 0x40) == 64)
    {
      size += CodedSizes.computeIntSize(8, height);
    }
    if ((bitField & 0x80) == 128)
    {
      TextBytes bytes;
      if ((version instanceof String)) {
        bytes = TextBytes.fromUtf8((String)version);
        version = bytes;
      } else {
        bytes = (TextBytes)version;
      }
      size += CodedSizes.computeBytesSize(9, bytes);
    }
    if ((bitField & 0x100) == 256)
    {
      TextBytes bytes;
      if ((revision instanceof String)) {
        bytes = TextBytes.fromUtf8((String)revision);
        revision = bytes;
      } else {
        bytes = (TextBytes)revision;
      }
      size += CodedSizes.computeBytesSize(10, bytes);
    }
    if ((bitField & 0x200) == 512) {
      long l = timestamp;
      // tag size plus the number of varint bytes the value needs
      size += CodedSizes.computeTagSize(11) + ((l & 0xFFFFFFFFFFFFFF80L) == 0L ? 1
              : (l & 0xFFFFFFFFFFFFC000L) == 0L ? 2
              : (l & 0xFFFFFFFFFFE00000L) == 0L ? 3
              : (l & 0xFFFFFFFFF0000000L) == 0L ? 4
              : (l & 0xFFFFFFF800000000L) == 0L ? 5
              : (l & 0xFFFFFC0000000000L) == 0L ? 6
              : (l & 0xFFFE000000000000L) == 0L ? 7
              : (l & 0xFF00000000000000L) == 0L ? 8
              : (l & 0x8000000000000000L) == 0L ? 9
              : 10);
    }
    if ((bitField & 0x400) == 1024)
    {
      size += CodedSizes.computeIntSize(12, count);
    }
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  public final boolean isInitialized() {
    byte isInitialized;
    // No field is required, so the result is always true and 1 is cached.
    if ((isInitialized = memoizedIsInitialized) != -1) {
      return isInitialized == 1;
    }
    memoizedIsInitialized = 1;
    return true;
  }

  public String getName() {
    Object ref = name;
    if ((ref instanceof String)) {
      return (String)ref;
    }
    // Otherwise the value is TextBytes from parsing; the decoded String replaces it only when the
    // bytes are valid UTF-8, else it is decoded again on each call.
    TextBytes bs = (TextBytes)ref;
    String s = bs.toUtf8String();
    if (bs.isValidUtf8()) {
      name = s;
    }
    return s;
  }

  /**
   * Sets every value field but leaves bitField and the memo fields unchanged.
   */
  public final void resetFields() {
    name = "";
    type = "";
    author = "";
    pages = 0;
    width = 0;
    title = "";
    height = 0;
    version = "1";
    revision = "0";
    timestamp = 0L;
    count = 0;
  }


}
