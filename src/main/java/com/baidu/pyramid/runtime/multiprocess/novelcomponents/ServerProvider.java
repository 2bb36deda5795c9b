/*
 * Exposes a content provider that forwards each request to one of a list of IPCContentProvider
 * handlers, chosen by the int code its URI matches. Setup is lazy. Every entry point first calls
 * ensureInitialized, which builds the authority, the CodeRangeUriMatcher and the handler list once
 * under lock, then calls onCreate on each handler. A URI is matched to a code, findHandler
 * binary-searches the handlers' code ranges, and the chosen handler's checkAccess runs before its
 * operation. If no handler matches, the request fails with IllegalArgumentException. applyBatch
 * splits operations by handler and joins their results.
 */
package com.baidu.pyramid.runtime.multiprocess.novelcomponents;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.content.pm.ProviderInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ipc.aidl.IPCContentProvider;
import app.ipc.uri.CodeRangeUriMatcher;
import bridge.impl.AppContextHolder;

public class ServerProvider extends ContentProvider {

    /**
     * Null until the first ensureInitialized call. It maps URIs under the authority to the codes
     * that findHandler resolves.
     */
    public CodeRangeUriMatcher uriMatcher;
    /**
     * addHandler keeps this list sorted, with inclusive [startCode, endCode] ranges that do not
     * overlap. The binary search in findHandler depends on that order.
     */
    public ArrayList<IPCContentProvider> handlers;
    public String authority;
    /**
     * Volatile so that the unlocked first check in initialize sees a true written by another
     * thread under lock.
     */
    public volatile boolean initialized = false;
    public final Object lock = new Object();

    /**
     * Overridable hook. initialize rejects a null result, and the base version gives an empty
     * string when no app context is set.
     */
    public String getAuthority() {
        return buildAuthority();
    }
    
    @Override
    public boolean onCreate() {
        // Returns true without setting anything up; setup waits for the first call into any
        // overridden entry point.
        return true;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        // Every row goes to the handler for this one URI's code, after a single access check. The
        // result is the number of values given, e.g. 3 for three rows, whatever each insert does.
        ensureInitialized();
        CodeRangeUriMatcher matcher = uriMatcher;
        int code = matcher.match(uri);
        IPCContentProvider provider = findHandler(code);
        if (provider == null) {
            throw new IllegalArgumentException();
        }
        provider.checkAccess(uri, 6);
        final int len = values.length;
        for (int i = 0; i < len; i++) {
            provider.insert(code, uri, values[i]);
        }
        return len;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Handlers are asked in list order, and the first whose call returns true is
        // access-checked with no URI. Only the "_get_service_handler" method returns a bundle; any
        // other accepted or unaccepted method returns null.
        ensureInitialized();
        for (IPCContentProvider provider : handlers) {
            if (provider.call(method, arg, extras)) {
                provider.checkAccess(null, 3);
                if ("_get_service_handler".equals(method)) {
                    return AppContextHolder.getServiceHandlerBundle();
                } else {
                    return null;
                }
            }
        }
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        ensureInitialized();
        IPCContentProvider provider = findHandler(uriMatcher.match(uri));
        if (provider == null) {
            throw new IllegalArgumentException();
        }
        provider.checkAccess(uri, 5);
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        ensureInitialized();
        IPCContentProvider provider = findHandler(uriMatcher.match(uri));
        if (provider == null) {
            throw new IllegalArgumentException();
        }
        provider.checkAccess(uri, 4);
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ensureInitialized();
        int code = uriMatcher.match(uri);
        IPCContentProvider provider = findHandler(code);
        if (provider == null) {
            throw new IllegalArgumentException();
        }
        provider.checkAccess(uri, 1);
        provider.insert(code, uri, values);
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        ensureInitialized();
        super.onConfigurationChanged(newConfig);
        // Every handler gets the change after the base class, in sorted list order.
        for (IPCContentProvider provider : handlers) {
            provider.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) {
        ensureInitialized();
        int code = uriMatcher.match(uri);
        IPCContentProvider provider = findHandler(code);
        if (provider == null) {
            throw new IllegalArgumentException();
        }
        provider.checkAccess(uri, 7);
        provider.openAssetFile(code, uri, mode);
        // Reached only if the handler returns; fails with a NullPointerException.
        throw null;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        ensureInitialized();
        int code = uriMatcher.match(uri);
        IPCContentProvider provider = findHandler(code);
        if (provider == null) {
            throw new IllegalArgumentException();
        }
        provider.checkAccess(uri, 7);
        provider.openFile(code, uri, mode);
        // Reached only if the handler returns; fails with a NullPointerException.
        throw null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        ensureInitialized();
        // An unknown URI maps to UriMatcher.NO_MATCH (-1). That finds no handler unless some range
        // includes -1, so the query fails.
        int code = uriMatcher.match(uri);
        IPCContentProvider provider = findHandler(code);
        if (provider == null) {
            throw new IllegalArgumentException();
        }
        provider.checkAccess(uri, 0);
        return provider.query(code, uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        ensureInitialized();
        IPCContentProvider provider = findHandler(uriMatcher.match(uri));
        if (provider == null) {
            throw new IllegalArgumentException();
        }
        provider.checkAccess(uri, 2);
        return 0;
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        // Setup runs before super.attachInfo, so the handler list exists here. A handler with no
        // provider yet is bound to this instance; one already bound keeps its own.
        ensureInitialized();
        for (IPCContentProvider handler : handlers) {
            if (handler.provider == null) {
                handler.provider = this;
            }
        }
        super.attachInfo(context, info);
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        ensureInitialized();
        ContentProviderResult[] ret = null;
        if (operations == null) {
            return ret;
        }
        // Operations are grouped in a HashMap. Within one handler the input order is kept, but the
        // order of groups in the result follows map iteration, not the input.
        Map<IPCContentProvider, ArrayList<ContentProviderOperation>> provider2Operations = new HashMap<IPCContentProvider, ArrayList<ContentProviderOperation>>();
        for (ContentProviderOperation op : operations) {
            Uri uri = op.getUri();
            // An operation with no URI, or one that matches no handler, is dropped silently
            // instead of failing the batch.
            if (uri == null) continue;
            IPCContentProvider provider = findHandler(uriMatcher.match(uri));
            if (provider == null) continue;
            provider.checkAccess(uri, 0);
            ArrayList<ContentProviderOperation> pOps = provider2Operations.get(provider);
            if (pOps == null) {
                pOps = new ArrayList<ContentProviderOperation>();
                provider2Operations.put(provider, pOps);
            }
            pOps.add(op);
        }
        ArrayList<ContentProviderResult> pRets = new ArrayList<ContentProviderResult>();
        for (Map.Entry<IPCContentProvider, ArrayList<ContentProviderOperation>> entry : provider2Operations.entrySet()) {
            IPCContentProvider provider = entry.getKey();
            ArrayList<ContentProviderOperation> parts = entry.getValue();
            ContentProviderResult[] pRetArray = provider.applyBatch(parts);
            for (ContentProviderResult pRet : pRetArray) {
                pRets.add(pRet);
            }
        }
        // If no handler produced any result, e.g. when every operation was dropped, the whole
        // original list goes to the base implementation.
        if (pRets.size() > 0) {
            ret = new ContentProviderResult[pRets.size()];
            pRets.toArray(ret);
        } else {
            ret = super.applyBatch(operations);
        }
        return ret;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode, CancellationSignal signal) {
        // The cancellation signal is not passed on; this behaves like the two-argument version.
        ensureInitialized();
        int code = uriMatcher.match(uri);
        IPCContentProvider provider = findHandler(code);
        if (provider == null) {
            throw new IllegalArgumentException();
        }
        provider.checkAccess(uri, 7);
        provider.openAssetFile(code, uri, mode);
        // Reached only if the handler returns; fails with a NullPointerException.
        throw null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, CancellationSignal cancellationSignal) {
        // Same dispatch as the five-argument query; the cancellation signal is not forwarded.
        ensureInitialized();
        int code = uriMatcher.match(uri);
        IPCContentProvider provider = findHandler(code);
        if (provider == null) {
            throw new IllegalArgumentException();
        }
        provider.checkAccess(uri, 0);
        return provider.query(code, uri, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * Cheap after the first call, since initialize returns on the volatile flag without locking.
     */
    public final void ensureInitialized() {
        initialize();
    }

    /**
     * Overridable hook for the handlers to register. The base version returns a single default
     * IPCContentProvider.
     */
    public List<IPCContentProvider> createHandlers() {
        getAuthority();
        List<IPCContentProvider> ret = new ArrayList<IPCContentProvider>();
        ret.add(0, new IPCContentProvider());
        return ret;
    }
    
    private final void initialize() {
        if (initialized) return;
        synchronized (lock) {
            if (initialized) return;
            // The flag is set before the rest of the work, so a reentrant call on this thread
            // returns at once instead of rebuilding.
            initialized = true;
            authority = getAuthority();
            if (authority == null) {
                throw new IllegalStateException();
            }
            uriMatcher = new CodeRangeUriMatcher(UriMatcher.NO_MATCH);
            handlers = new ArrayList<IPCContentProvider>();
            List<IPCContentProvider> xHandlers = createHandlers();
            if (xHandlers != null) {
                // Each handler is inserted in sorted position. The matcher's bounds are
                // overwritten on every pass, so with several handlers the last one's range remains
                // when the fixed path is registered with code 1.
                for (IPCContentProvider h : xHandlers) {
                    addHandler(h);
                    uriMatcher.minCode = h.startCode;
                    uriMatcher.maxCode = h.endCode;
                    uriMatcher.addURI(authority, "ipc_manager/method/get_service_handler", 1);
                }
            }
            // onCreate runs only after every handler is registered, and still inside the lock.
            for (IPCContentProvider handler : handlers) {
                handler.onCreate();
            }
        }
    }

    /**
     * For example, package "com.example.app" gives "com.example.app.provider.ipc.server".
     */
    public static String buildAuthority() {
        String ret = "";
        if (AppContextHolder.appContext != null) {
            String pkgName = AppContextHolder.appContext.getPackageName();
            ret = pkgName + ".provider.ipc.server";
        }
        return ret;
    }

    // Inserts the handler keeping the list sorted by code range; overlapping ranges are rejected.
    public final void addHandler(IPCContentProvider provider) {
        // Ranges are inclusive, so a start equal to its end covers one code.
        if (provider.startCode > provider.endCode) {
            throw new IllegalArgumentException();
        }
        int n = handlers.size();
        int pos = 0;
        // pos ends one past the last handler whose range lies wholly below the new start. E.g.
        // with [0,9] and [20,29], a new [10,19] gets pos 1.
        for (int i=0; i<n; i++) {
            IPCContentProvider h = handlers.get(i);
            if (provider.startCode > h.endCode) {
                pos = i + 1;
            }
        }
        // Only the following handler needs an overlap check. E.g. a new [10,25] at pos 1 meets
        // [20,29], 25 >= 20, and the add fails; a new [5,8] gets pos 0 and clashes with [0,9].
        if (pos < n) {
            IPCContentProvider h = handlers.get(pos);
            if (provider.endCode >= h.startCode) {
                throw new IllegalArgumentException();
            }
        }
        handlers.add(pos, provider);
    }
    
    // Binary search for the handler whose code range contains the code.
    public final IPCContentProvider findHandler(int code) {
        // E.g. with ranges [0,9], [10,19], [20,29] and code 15, idx 1 matches at once. Code 30
        // ends with sIdx 3 > eIdx 2 and returns null, and an empty list gives eIdx -1 and null.
        int sIdx = 0;
        int eIdx = handlers.size() - 1;
        while (sIdx <= eIdx) {
            int idx = (sIdx + eIdx) / 2;
            IPCContentProvider ret = handlers.get(idx);
            if (code >= ret.startCode && code <= ret.endCode) {
                return ret;
            } else if (code < ret.startCode) {
                eIdx = idx - 1;
            } else {
                sIdx = idx + 1;
            }
        }
        return null;
    }
}
