package app.image;

import android.content.res.Resources;
import android.view.View;

import app.image.load.LoadFailure;
import app.image.target.ImageTarget;

/** One image load for a target: the address, the options, the listener and the resources to draw with. */
public class DeviceIdCache {

    /** Told when an image could not be loaded. */
    public interface LoadListener {
        void onLoadFailed(String uri, View view, LoadFailure failure);
    }

    public ImageOptions backView;
    public LoadListener listener;
    public ImageTarget target;
    public String uri;
    public Resources resources;

    /** The load whose resources the error image is drawn with (the load itself). */
    public static DeviceIdCache mAllowAutoStart(DeviceIdCache deviceIdCache) {
        return deviceIdCache;
    }
}
