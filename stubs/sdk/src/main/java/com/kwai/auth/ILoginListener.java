// Stand-in for the Kwai (Kuaishou) sign-in SDK: result of an authorisation request.
package com.kwai.auth;

import com.kwai.auth.common.InternalResponse;

public interface ILoginListener {
    void onSuccess(InternalResponse response);

    void onFailed(String state, int errCode, String errMsg);

    void onCancel();
}
