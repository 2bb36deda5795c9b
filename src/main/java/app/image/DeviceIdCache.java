package app.image;

import android.content.res.Resources;
import app.image.target.ImageTarget;
public class DeviceIdCache {

    public ImageOptions backView;
    public String listener;
    public ImageTarget target;
    public String uri;

    public static DeviceIdCache mAllowAutoStart(DeviceIdCache deviceIdCache) {
        return null;
    }

    public Resources resources;
}
