/*
 * Rebuilds a ShareInfo from a Parcel by reading five strings through ShareInfo's static setters,
 * and supplies typed arrays. The reads must follow the order in which the strings were written.
 */
package novel.newuser.task;

import android.os.Parcel;
import android.os.Parcelable;

public final class GuideStateCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public Object createFromParcel(Parcel in) {
        ShareInfo share = new ShareInfo();
        ShareInfo.setWindowPic(share, in.readString());
        ShareInfo.setTitle(share, in.readString());
        ShareInfo.setSummary(share, in.readString());
        ShareInfo.setImageUrl(share, in.readString());
        ShareInfo.setLinkUrl(share, in.readString());
        return share;
    }

    @Override // android.os.Parcelable.Creator
    public Object[] newArray(int size) {
        // The array is a ShareInfo[] even though the declared return type is Object[].
        return new ShareInfo[size];
    }
}
