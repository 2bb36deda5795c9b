package com.alipay.sdk.oaid;

import android.content.Context;

/** Holder of the OAID service contract. */
public final class ReaderTtsHolder {
    private ReaderTtsHolder() {
    }

    public interface OaidService {
        String getOaid(Context context);
    }
}
