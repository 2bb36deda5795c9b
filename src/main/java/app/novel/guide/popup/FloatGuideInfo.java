package app.novel.guide.popup;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 浮动引导信息模型类
 */
public class FloatGuideInfo implements Parcelable {
    // Parcelable工厂类
    public static final Parcelable.Creator<FloatGuideInfo> CREATOR = new FloatGuideInfoCreator();
    public String source;
    public String buttonText;
    public String title;
    public String iconUrl;
    public boolean closeOnTap;
    public String category;
    public String packageName;
    public String subtitle;
    public String extraData;
    public String statsTag;
    public String downloadUrl;
    public boolean clickable;

    /**
     * Leaves the strings null and the booleans false. writeString accepts null, so these values
     * survive a round trip.
     */
    public FloatGuideInfo() {
    }

    /**
     * Parcelable构造方法
     *
     * @param parcel 序列化数据包
     */
    public FloatGuideInfo(Parcel parcel) {
        // The read order must mirror writeToParcel: title, the clickable byte, source, the
        // closeOnTap byte, eight strings, then the giftSelect byte and imageUrl. Any nonzero byte
        // reads as true.
        this.title = parcel.readString();
        this.clickable = parcel.readByte() != 0;
        this.source = parcel.readString();
        this.closeOnTap = parcel.readByte() != 0;
        this.subtitle = parcel.readString();
        this.iconUrl = parcel.readString();
        this.packageName = parcel.readString();
        this.downloadUrl = parcel.readString();
        this.buttonText = parcel.readString();
        this.extraData = parcel.readString();
        this.category = parcel.readString();
        this.statsTag = parcel.readString();
        this.giftSelect = parcel.readByte() != 0;
        this.imageUrl = parcel.readString();
    }

    /**
     * 设置标题
     *
     * @param title 标题文本
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 描述Parcelable的内容类型
     * <p>默认返回0表示无特殊类型</p>
     *
     * @return 内容类型标识
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 实现序列化写入逻辑
     *
     * @param dest  目标Parcel对象
     * @param flags 序列化标志
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this in step with the Parcel constructor. A new field must be written and read at
        // the same position.
        dest.writeString(this.title);
        dest.writeByte(this.clickable ? (byte) 1 : (byte) 0);
        dest.writeString(this.source);
        dest.writeByte(this.closeOnTap ? (byte) 1 : (byte) 0);
        dest.writeString(this.subtitle);
        dest.writeString(this.iconUrl);
        dest.writeString(this.packageName);
        dest.writeString(this.downloadUrl);
        dest.writeString(this.buttonText);
        dest.writeString(this.extraData);
        dest.writeString(this.category);
        dest.writeString(this.statsTag);
        dest.writeByte(this.giftSelect ? (byte) 1 : (byte) 0);
        dest.writeString(this.imageUrl);
    }

    public boolean giftSelect;
    public String imageUrl;

    /**
     * The new user's bonus a page's script sends: {"image": the bonus picture, "gift_select": 1 when the reader picks
     * a gift, "gift_image": that picture}; null for empty or broken text or without a picture.
     */
    public static FloatGuideInfo fromBonusInfo(String json) {
        if (android.text.TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            org.json.JSONObject o = new org.json.JSONObject(json);
            FloatGuideInfo info = new FloatGuideInfo();
            info.title = o.optString("image");
            info.giftSelect = o.optInt("gift_select") == 1;
            info.source = o.optString("gift_image");
            String picture = info.giftSelect ? info.source : info.title;
            return android.text.TextUtils.isEmpty(picture) ? null : info;
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    public FloatGuideInfo setImageUrl(String value) {
        this.imageUrl = value;
        return this;
    }
}
