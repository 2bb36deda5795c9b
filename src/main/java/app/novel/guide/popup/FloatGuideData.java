/*
 * Parcelable holder for the float guide popup's content: book id, rewards JSON, texts, URLs and a
 * description. Fields are public and are filled through setters. writeToParcel flattens them, and
 * CREATOR is the Parcelable factory used to rebuild instances.
 */
package app.novel.guide.popup;

import android.os.Parcel;
import android.os.Parcelable;

public class FloatGuideData implements Parcelable {
    public String bookId;
    public String rewardsJson;
    public String title;
    public String subtitle;
    public String sourceTag;
    public String leftBtnText;
    public String rightBtnText;
    public String moreUrl;
    public String coverUrl;

    /**
     * Android looks up the Parcelable factory by this exact static field name when unparceling.
     */
    public static final Creator<FloatGuideData> CREATOR = new GuideConfigCreator();

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setRewardsJson(String rewardsJson) {
        this.rewardsJson = rewardsJson;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public void setLeftBtnText(String leftBtnText) {
        this.leftBtnText = leftBtnText;
    }

    public void setRightBtnText(String rightBtnText) {
        this.rightBtnText = rightBtnText;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /**
     * Returns zero because no file descriptors are written into the parcel.
     */
    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Writes ten strings in a fixed order ending with description. Any reader must consume them in
     * exactly this order, and null fields are written as null strings.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bookId);
        dest.writeString(this.rewardsJson);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.sourceTag);
        dest.writeString(this.leftBtnText);
        dest.writeString(this.rightBtnText);
        dest.writeString(this.moreUrl);
        dest.writeString(this.coverUrl);
        dest.writeString(this.description);
    }

    public String description;
}
