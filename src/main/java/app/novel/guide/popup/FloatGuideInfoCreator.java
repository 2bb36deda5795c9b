package app.novel.guide.popup;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 浮动引导信息 Parcelable 创建器
 * <p>实现 Parcelable.Creator 接口，用于从 Parcel 对象中重建 FloatGuideInfo 实例</p>
 */
public final class FloatGuideInfoCreator implements Parcelable.Creator<FloatGuideInfo> {

    /**
     * 从 Parcel 中创建 FloatGuideInfo 实例
     *
     * @param source 包含序列化数据的 Parcel 对象
     * @return 反序列化后的 FloatGuideInfo 实例
     */
    @Override
    public FloatGuideInfo createFromParcel(Parcel source) {
        // All field reading lives in the FloatGuideInfo Parcel constructor. The read order is kept
        // beside writeToParcel.
        return new FloatGuideInfo(source);
    }

    /**
     * 创建指定大小的 FloatGuideInfo 数组
     *
     * @param size 数组大小
     * @return 新的 FloatGuideInfo 数组
     */
    @Override
    public FloatGuideInfo[] newArray(int size) {
        // Every slot starts null.
        return new FloatGuideInfo[size];
    }
}
