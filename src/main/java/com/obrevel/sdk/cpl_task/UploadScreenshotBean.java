/*
 * Describes one screenshot slot, with its sample image, uploaded value, text to copy and
 * introductions. An entry that carries picture_introduce is treated as a guide rather than a
 * required upload. The bean can travel through Java serialization or an Android Parcel. For the
 * Parcel route, writeToParcel and the Parcel constructor must stay in step.
 */
package com.obrevel.sdk.cpl_task;

import app.task.AppUtils2;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class UploadScreenshotBean implements Parcelable, Serializable {

    public String id;
    public String sample;
    public String picture_introduce;
    public String uploaded;
    public String copyContent;
    public String upload_introduce;
    public String upload_introduce2;
    //示例图是否为本地路径
    public boolean isSampleImgLocalUrl;

    /**
     * ScreenshotTaskBean.getScreenshotRequestNumber skips entries for which this returns true.
     */
    public boolean isGuide() {
        return !AppUtils2.isEmpty(picture_introduce);
    }

    public UploadScreenshotBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (picture_introduce near the end, then the flag as one byte of 1 or 0)
        // differs from the declaration order and must match the Parcel constructor exactly. A new
        // field has to go in at the same position in both methods.
        dest.writeString(this.id);
        dest.writeString(this.sample);
        dest.writeString(this.uploaded);
        dest.writeString(this.copyContent);
        dest.writeString(this.upload_introduce);
        dest.writeString(this.upload_introduce2);
        dest.writeString(this.picture_introduce);
        dest.writeByte(this.isSampleImgLocalUrl ? (byte) 1 : (byte) 0);
    }

    public UploadScreenshotBean(Parcel in) {
        this.id = in.readString();
        this.sample = in.readString();
        this.uploaded = in.readString();
        this.copyContent = in.readString();
        this.upload_introduce = in.readString();
        this.upload_introduce2 = in.readString();
        this.picture_introduce = in.readString();
        // Any nonzero byte reads back as true.
        this.isSampleImgLocalUrl = in.readByte() != 0;
    }

    /**
     * Android finds this public static field by name when it rebuilds instances from a Parcel.
     */
    public static final Parcelable.Creator<UploadScreenshotBean> CREATOR = new Parcelable.Creator<UploadScreenshotBean>() {
        @Override
        public UploadScreenshotBean createFromParcel(Parcel source) {
            return new UploadScreenshotBean(source);
        }

        @Override
        public UploadScreenshotBean[] newArray(int size) {
            return new UploadScreenshotBean[size];
        }
    };
}
