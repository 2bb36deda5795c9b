/*
 * Reports a failed hijack gid request by logging the exception's message and passing that message
 * as text to a string listener.
 */
package app.reader.data;

import app.novel.reader.NetworkUtils2;
import app.novel.sdk.common.utils.DebugLogger;
import app.encoding.util.Utils;
import reader.listener.StringListener;
public class HijackGidErrorCallback implements NetworkUtils2.ResponseCallback {
    public final StringListener listener;

    public HijackGidErrorCallback(ReaderDataRepository readerDataService, StringListener StringListener) {
        this.listener = StringListener;
    }

    @Override
    public void accept(Object obj) {
        // There is no null check, so the listener must be set. The message passed on may be null.
        Exception exc = (Exception) obj;
        DebugLogger.logDebugWithTag("ReaderDataRepository", Utils.newBuilder("loadHijackGidFromServer:").append(exc.getMessage()).toString());
        this.listener.onTextChanged(exc.getMessage());
    }
}
