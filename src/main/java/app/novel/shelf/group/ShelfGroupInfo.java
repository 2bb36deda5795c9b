/*
 * Parcelable holder for one shelf group: its name, description, owner, member book ids and
 * excluded ids. Instances are rebuilt from a parcel by ShelfGroupParcelCreator.
 */
package app.novel.shelf.group;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ShelfGroupInfo implements Parcelable {

    public String name;
    public String description;
    public String ownerId;
    public List<String> bookIds;

    public List<String> excludedIds;
    public static final Parcelable.Creator<ShelfGroupInfo> CREATOR = new ShelfGroupParcelCreator();

    public ShelfGroupInfo() {
        bookIds = new ArrayList<String>();
        excludedIds = new ArrayList<String>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null lists are replaced with empty ones before writing, so writeStringList always
        // receives a list.
        if (null == bookIds) {
            bookIds = new ArrayList<String>();
        }
        if (null == excludedIds) {
            excludedIds = new ArrayList<String>();
        }
        // The write order is name, ownerId, description, then the two lists. The creator must read
        // them back in exactly this order, or the fields shift into each other.
        dest.writeString(name);
        dest.writeString(ownerId);
        dest.writeString(description);
        dest.writeStringList(bookIds);
        dest.writeStringList(excludedIds);
    }
}
