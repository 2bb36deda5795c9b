/*
 * A Parcelable creator that rebuilds DownloadAction objects from a Parcel and makes DownloadAction
 * arrays of a given size.
 */
package app.download.payload;

import android.os.Parcel;
import android.os.Parcelable;

public final class PayloadCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return new DownloadAction(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return new DownloadAction[i];
    }
}
