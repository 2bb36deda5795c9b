/*
 * Settings record that copies itself through a Notice: clone writes every field into a Notice,
 * tracks which ones are present in convertDownloadTask bits, then reads the marked fields back
 * into a fresh instance. Bit 0x20 of convertDownloadTask is not a presence bit but marks
 * contentView as a private mutable list.
 */
package app.novel.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.novel.base.ReaderModelBase;

public final class ReaderSettings extends ReaderModelBase<Notice, ReaderSettings>
    implements ReaderListener {

  public int convertDownloadTask;

  public Object name = "";

  public Object context2 = "";

  public int infoContainer;

  public Object discountContainer = "";

  public boolean enabled;

  public List<Record> contentView = Collections.emptyList();

  public int discountView;

  public Object extra = "";

  public Object detailIcon = "";

  @Override
  public Object  clone() {
    ReaderSettings result = ReaderSettings.newBuilder();

    Notice ps = new Notice(this, null);

    // Presence bits are renumbered for the Notice: 0x1 to 0x10 keep their place, 0x40, 0x80 and
    // 0x100 shift down to 0x20, 0x40 and 0x80, and 0x20 is dropped. Example: 0x41 (name and
    // discountView) gives to_bitField 0x21.
    int from_bitField = convertDownloadTask;
    int to_bitField = 0;

    if ((from_bitField & 0x00000001) == 0x00000001) {
      to_bitField |= 0x00000001;
    }
    // Every value is handed to the Notice whatever its bit; only the bits decide which ones the
    // result takes back.
    Notice.setName(ps, this.name);


    if ((from_bitField & 0x00000002) == 0x00000002) {
      to_bitField |= 0x00000002;
    }
    Notice.setLabel(ps, this.context2);

    if ((from_bitField & 0x00000004) == 0x00000004) {
      to_bitField |= 0x00000004;
    }
    Notice.setCount(ps, this.infoContainer);

    if ((from_bitField & 0x00000008) == 0x00000008) {
      to_bitField |= 0x00000008;
    }
    Notice.setSummary(ps, this.discountContainer);

    if ((from_bitField & 0x00000010) == 0x00000010) {
      to_bitField |= 0x00000010;
    }
    Notice.setEnabled(ps, this.enabled);

    if ((from_bitField & 0x00000020) == 0x00000020) {
      // Side effect on the source: its list is wrapped read-only and the mutable flag cleared, so
      // a later append here must copy first.
      this.contentView = Collections.unmodifiableList(this.contentView);
      convertDownloadTask = (from_bitField & ~0x00000020);
    }
    Notice.setItems(ps, this.contentView);

    if ((from_bitField & 0x00000040) == 0x00000040) {
      to_bitField |= 0x00000020;
    }
    Notice.setTotal(ps, this.discountView);

    if ((from_bitField & 0x00000080) == 0x00000080) {
      to_bitField |= 0x00000040;
    }
    Notice.setNote(ps, this.extra);

    if ((from_bitField & 0x00000100) == 0x00000100) {
      to_bitField |= 0x00000080;
    }
    Notice.setExtra(ps, this.detailIcon);

    Notice.setBitField(ps, to_bitField);

    if (ps != Notice.defaultInstance) {

      if ((ps.bitField & 0x00000001) == 0x00000001) {
        result.convertDownloadTask |= 0x00000001;
        result.name = Notice.getName(ps);
      }

      if ((ps.bitField & 0x00000002) == 0x00000002) {
        result.convertDownloadTask |= 0x00000002;
        result.context2 = Notice.getLabel(ps);
      }

      if ((ps.bitField & 0x00000004) == 0x00000004) {
        int _value = ps.getCount();
        result.convertDownloadTask |= 0x00000004;
        result.infoContainer = _value;
      }

      if ((ps.bitField & 0x00000008) == 0x00000008) {
        result.convertDownloadTask |= 0x00000008;
        result.discountContainer = Notice.getSummary(ps);
      }

      if ((ps.bitField & 0x00000010) == 0x00000010) {
        boolean _value = ps.getEnabled();
        result.convertDownloadTask |= 0x00000010;
        result.enabled = _value;
      }


      // A fresh result starts with the empty list, so it takes the Notice's list as is and clears
      // its mutable flag, meaning the list must be copied before any append.
      if (!Notice.getItems(ps).isEmpty()) {
        if (result.contentView.isEmpty()) {
          result.contentView = Notice.getItems(ps);

          result.convertDownloadTask = (result.convertDownloadTask & ~0x00000020);
        } else {
          // copy into a mutable list before appending
          if ((result.convertDownloadTask & 0x00000020) != 0x00000020) {
            result.contentView = new ArrayList<Record>(result.contentView);
            result.convertDownloadTask |= 0x00000020;
          }
          result.contentView.addAll(Notice.getItems(ps));
        }
      }

      // Notice bits 0x20, 0x40 and 0x80 shift back up to 0x40, 0x80 and 0x100, so the example 0x21
      // restores 0x41 on the result.
      if ((ps.bitField & 0x00000020) == 0x00000020) {
        int _value = ps.getTotal();
        result.convertDownloadTask |= 0x00000040;
        result.discountView = _value;
      }

      if ((ps.bitField & 0x00000040) == 0x00000040) {
        result.convertDownloadTask |= 0x00000080;
        result.extra = Notice.getNote(ps);
      }

      if ((ps.bitField & 0x00000080) == 0x00000080) {
        result.convertDownloadTask |= 0x00000100;
        result.detailIcon = Notice.getExtra(ps);
      }
    }
    return result;
  }

  public static ReaderSettings newBuilder() {
    return new ReaderSettings();
  }

    /**
     * Same as newBuilder: a new instance with empty-string objects, zero counts and an empty list.
     */
    public static ReaderSettings create() {
        return newBuilder();
    }
}
