package com.obrevel.sdk.download;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.io.Serializable;

/** One reward stage of a task's timeline. */
@Keep
public class Stage implements Parcelable, Serializable {
    public String title;
    public String sub_title;
    public String operation_request;

    public Stage() {
    }

    protected Stage(Parcel in) {
        title = in.readString();
        sub_title = in.readString();
        operation_request = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(sub_title);
        dest.writeString(operation_request);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Stage> CREATOR = new Creator<Stage>() {
        @Override
        public Stage createFromParcel(Parcel in) {
            return new Stage(in);
        }

        @Override
        public Stage[] newArray(int size) {
            return new Stage[size];
        }
    };
}
