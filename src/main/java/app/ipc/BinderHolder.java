/*
 * Wraps one IBinder as a Parcelable so it can cross processes inside parcels or bundles;
 * writeToParcel and the Parcel constructor must stay symmetric, both carrying only the strong
 * binder.
 */
package app.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public class BinderHolder implements Parcelable {
    public static final Parcelable.Creator<BinderHolder> CREATOR = new BannerAdContainerView();
    /**
     * The IBinder held by BinderHolder
     */
    public IBinder binder;
    
    public BinderHolder(IBinder binder) {
        this.binder = binder;
    }

    public BinderHolder(Parcel parcel) {
        binder = parcel.readStrongBinder();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStrongBinder(binder);
    }
}
