package app.ipc.aidl;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.Process;

import java.io.FileNotFoundException;
import java.util.ArrayList;

import app.encoding.util.Utils;
import app.ipc.AdRequestParams;
import app.ipc.AdRewardSession;

/**
 * Default handlers for content provider operations
 */
public class IPCContentProvider {
    
    /**
     * startCode and endCode are fixed at 0 and 100.
     */
    public final int startCode = 0;
    
    public final int endCode = 100;
    
    /**
     * Content provider
     */
    public ContentProvider provider;

    /**
     * Get the {@link ParcelFileDescriptor} of a file <p>
     * The default implementation raises a {@link FileNotFoundException}
     */
    public ParcelFileDescriptor openFile(int code, Uri uri, String s) {
        // the checked exception is thrown without being declared
        throw sneakyThrow(new FileNotFoundException(Utils.concat("No files supported by provider at ",
                String.valueOf(uri))));
    }

    /**
     * Opens the file through {@link #openFile}; no asset descriptor is ever returned
     */
    public AssetFileDescriptor openAssetFile(int code, Uri uri, String s) {
        openFile(code, uri, s);
        throw null;
    }

    /**
     * Return a cursor to the requested data
     * @param code The matching code for the Uri
     * @param uri Requested Uri
     * @param strArr Requested projection
     * @param str Requested selection
     * @param strArr2 Selection arguments
     * @param str2 Requested sort order
     * @return A {@link Cursor} of the requested data
     */
    public Cursor query(int code, Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        // Only code 1 yields a cursor. Every other code returns null.
        return code == 1 ? new AdRequestParams(AdRewardSession.getCursorSource()) : null;
    }

    /**
     * Check whether a caller is authorized to access the received Uri
     * @param uri The Uri to be checked
     * @param code The code; 3 skips the check
     * @throws SecurityException The caller is not authorized to access the Uri
     */
    public void checkAccess(Uri uri, int code) throws SecurityException {
        // Code 3 is open to every caller. Any other code requires this process's uid.
        if (code == 3) {
            return;
        } else if (Binder.getCallingUid() != Process.myUid()) {
            throw new SecurityException();
        }
    }

    /**
     * Execute the given operations with the received {@link ContentProvider}
     * @param operations Operations to execute
     * @return The results returned by {@link ContentProviderOperation#apply(ContentProvider, ContentProviderResult[], int)}
     * @throws OperationApplicationException if an operation fails
     */
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        // An empty list gives an empty array.
        int size = operations.size();
        ContentProviderResult[] results = new ContentProviderResult[size];

        for (int i = 0; i < size; i++) {
            // Passing the partly filled array lets an operation back-reference the results of
            // earlier indices. The first failure stops the loop, and no results are returned.
            results[i] = operations.get(i).apply(provider, results, i);
        }
        return results;
    }

    /**
     * Tells whether the method is the service handler request
     */
    public boolean call(String method, String str, Bundle bundle) {
        // Only an exact match of the method name returns true. A null method returns false.
        return "_get_service_handler".equals(method);
    }

    /**
     * Override this for anything
     */
    public Uri insert(int code, Uri uri, ContentValues contentValues) {
        return null;
    }

    public boolean onCreate() {
        return false;
    }

    public void onConfigurationChanged(Configuration configuration) {
    }

    /**
     * At the call site T is inferred as RuntimeException, so any Throwable is thrown unchecked.
     * The return type lets callers write throw sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
