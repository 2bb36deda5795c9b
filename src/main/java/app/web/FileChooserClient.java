/*
 * Chrome client that hands a WebView's file-chooser requests to a supplied callback. The
 * callback's boolean becomes the result of onShowFileChooser.
 */
package app.web;

import android.net.Uri;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class FileChooserClient extends WebChromeClient {

    public FileChooserCallback chooserCallback;

    public FileChooserClient(FileChooserCallback chooserCallback) {
        this.chooserCallback = chooserCallback;
    }

    public interface FileChooserCallback {
        public boolean onFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                  WebChromeClient.FileChooserParams fileChooserParams);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams){
        Log.i("---1", "111");
        // chooserCallback must be non-null; if it returns true, it must later call
        // filePathCallback with the chosen URIs or null.
        return chooserCallback.onFileChooser(webView, filePathCallback, fileChooserParams);
    }
}
