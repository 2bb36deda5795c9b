/*
 * Carries a task's share data: window image, title, text, image link and page link, plus a
 * summary. It is built from JSON by fromJson or field by field through the static setters. It
 * implements Parcelable so it can travel in an Intent or Bundle, and the five parceled strings are
 * written and read in one fixed order.
 */
package novel.newuser.task;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ShareInfo implements Parcelable {

    public String windowPic;

    public String title;

    public String content;

    public String imageUrl;

    public String linkUrl;

    /**
     * Reads the strings back in exactly the order writeToParcel writes them; changing only one of
     * the two orders swaps field values.
     */
    public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel source) {
            ShareInfo data = null;
            if (source != null) {
                data = new ShareInfo();
                data.windowPic = source.readString();
                data.title = source.readString();
                data.content = source.readString();
                data.imageUrl = source.readString();
                data.linkUrl = source.readString();
            }
            return data;
        }

        @Override
        public ShareInfo[] newArray(int size) {
            // Returns null instead of an array when size is 0 or negative.
            return size > 0 ? new ShareInfo[size] : null;
        }
    };

    @Override
    public int describeContents() {
        // 0 means no file descriptors are among the parceled values.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(windowPic);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(imageUrl);
        dest.writeString(linkUrl);
    }

    /**
     * json must not be null; missing keys give empty strings. The image and link keys are
     * camelCase, unlike window_pic.
     */
    public static ShareInfo fromJson(JSONObject json) {
        ShareInfo info = new ShareInfo();
        info.windowPic = json.optString("window_pic");
        info.title = json.optString("title");
        info.content = json.optString("content");
        info.imageUrl = json.optString("imageUrl");
        info.linkUrl = json.optString("linkUrl");
        return info;
    }

    /**
     * Filled only through setSummary, because fromJson does not read it and it is not written to
     * the parcel.
     */
    public String summary;

    public static void setImageUrl(ShareInfo inst, String value) {
        inst.imageUrl = value;
    }

    public static void setLinkUrl(ShareInfo inst, String value) {
        inst.linkUrl = value;
    }

    public static void setSummary(ShareInfo inst, String value) {
        inst.summary = value;
    }

    public static void setTitle(ShareInfo inst, String value) {
        inst.title = value;
    }

    public static void setWindowPic(ShareInfo inst, String value) {
        inst.windowPic = value;
    }
}
