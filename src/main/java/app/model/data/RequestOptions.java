/*
 * Options type passed to ItemEnvelope's constructor; it declares no fields.
 */
package app.model.data;

import app.novel.model.AdListener;
import novel.ad.request.AdInfo;

public class RequestOptions {

    public RequestOptions(String url, AdListener listener, AdInfo adInfo) {
    }
}
