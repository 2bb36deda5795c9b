/*
 * Rebuilds a ShelfGroupInfo from a Parcel, reading name, owner id, description and two string
 * lists in that fixed order. That order must match the order in which the fields were written.
 * newArray supplies typed ShelfGroupInfo arrays.
 */
package app.novel.shelf.group;

import android.os.Parcel;
import android.os.Parcelable;

public final class ShelfGroupParcelCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel in) {
        ShelfGroupInfo result = new ShelfGroupInfo();
        result.name = in.readString();
        result.ownerId = in.readString();
        result.description = in.readString();
        result.bookIds = in.createStringArrayList();
        result.excludedIds = in.createStringArrayList();
        return result;
    }

    @Override
    public Object[] newArray(int size) {
        return new ShelfGroupInfo[size];
    }
}
