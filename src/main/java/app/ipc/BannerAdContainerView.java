/*
 * Creator that rebuilds BinderHolder objects from a Parcel and allocates BinderHolder arrays
 * during Parcelable unmarshalling.
 */
package app.ipc;

import android.os.Parcel;
import android.os.Parcelable;

public final class BannerAdContainerView implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return new BinderHolder(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return new BinderHolder[i];
    }
}
