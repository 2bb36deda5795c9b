/*
 * Handles a request's outcome: parseResponse turns the wrapped response into a T, while onResult
 * or onError reports the outcome.
 */
package app.image.request;

import app.novel.ad.ThemeSupport;

public interface ResultCallback<T> extends ThemeSupport {

    void onResult(String result, int requestType);

    void onError(Exception ex);

    T parseResponse(ResponseWrapper response);

}
