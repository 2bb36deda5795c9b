package titlebar;

import app.novel.ad.AdRequestParams;

/**
 * 传递Params的包装类
 */

public class ActionBarParamsWrapper implements AdRequestParams {
    public neverobsoletetech.PixelReadbackProducer params;
    public ActionBarParamsWrapper(Object o) {
        // Null or any other type leaves params null.
        if (null != o && o instanceof neverobsoletetech.PixelReadbackProducer) {
            params = (neverobsoletetech.PixelReadbackProducer) o;
        }
    }
}
