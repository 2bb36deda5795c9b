/*
 * Abstract carrier of the inputs to a content query, together with its cancellation signal,
 * timeout, tag and result callback.
 */
package app.encoding.request;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;

public abstract class Request2 {
    /**
     * Raw type, so results arrive unchecked as Object.
     */
    public Callback2 callback;
    public CancellationSignal signal;
    public ContentValues values;
    public Bundle extras;
    public Uri uri;
    public String[] projection;
    public String selection;
    public String sortOrder;
    public long timeout;
    public String tag;
}
