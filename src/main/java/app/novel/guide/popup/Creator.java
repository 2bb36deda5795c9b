package app.novel.guide.popup;

import android.os.Parcel;
public interface Creator {

    SavedState createFromParcel(Parcel source);

    SavedState[] newArray(int size);
}
