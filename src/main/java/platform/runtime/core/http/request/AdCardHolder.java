package platform.runtime.core.http.request;

import app.image.request.RequestBuilder2;
import android.content.Context;
public class AdCardHolder {

    public static AdCardHolder newRequest() {
        return null;
    }

    public Context context;

    public void setContext(Context value) {
        this.context = value;
    }

    public RequestBuilder2 createBuilder(Context context) {
        return null;
    }


}
