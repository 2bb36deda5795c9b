package titlebar;

import app.novel.ad.AdRequestParams;

/**
 * 传递Params的包装类: carries the params object a title bar was built with (null for none).
 */
public class ActionBarParamsWrapper implements AdRequestParams {
    public Object params;

    public ActionBarParamsWrapper(Object o) {
        params = o;
    }
}
