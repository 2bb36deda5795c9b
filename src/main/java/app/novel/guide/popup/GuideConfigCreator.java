package app.novel.guide.popup;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 悬浮引导信息的 CREATOR 实现
 */
public final class GuideConfigCreator implements Parcelable.Creator<FloatGuideData> {

    /**
     * 从 Parcel 中创建 FloatGuideData 实例
     *
     * @param source 包含序列化数据的 Parcel 对象
     * @return 反序列化后的 FloatGuideData 实例
     */
    @Override
    public FloatGuideData createFromParcel(Parcel source) {
        // Reads must follow the exact order the strings were written, from bookId through
        // coverUrl. All fields are strings, so swapping two reads swaps their values without any
        // error.
        FloatGuideData info = new FloatGuideData();
        info.setBookId(source.readString());
        info.setRewardsJson(source.readString());
        info.setTitle(source.readString());
        info.setSubtitle(source.readString());
        info.setSourceTag(source.readString());
        info.setLeftBtnText(source.readString());
        info.setRightBtnText(source.readString());
        info.setMoreUrl(source.readString());
        info.setCoverUrl(source.readString());
        info.description = source.readString();
        return info;
    }

    /**
     * 创建指定大小的 FloatGuideData 数组
     *
     * @param size 数组大小
     * @return 新的 FloatGuideData 数组
     */
    @Override
    public FloatGuideData[] newArray(int size) {
        return new FloatGuideData[size];
    }
}
