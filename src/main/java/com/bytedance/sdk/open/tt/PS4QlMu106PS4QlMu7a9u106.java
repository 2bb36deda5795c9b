/*
 * Turns a bundle into a typed input according to a numeric type code and passes it to the matching
 * callback method only if its arguments validate. Type 5 goes to r352BHĂr352BHՖĂ and type 6 goes
 * to NCJhUlĀNCJhUlܹĀ. The boolean result tells whether anything was delivered.
 */
package com.bytedance.sdk.open.tt;

import android.os.Bundle;

import com.bytedance.sdk.open.douyin.r352BHu102r352BHu556u102;

public class PS4QlMu106PS4QlMu7a9u106 implements com.bytedance.sdk.open.aweme.r352BHu102r352BHu556u102.Uc50Ryu101Uc50Ryu431u101.Uc50Ryu101Uc50Ryu431u101 {
    @Override
    public boolean NCJhUlĀNCJhUlܹĀ(int type, Bundle bundle,
            com.bytedance.sdk.open.aweme.r352BHu102r352BHu556u102.Uc50Ryu101Uc50Ryu431u101.NCJhUlu100NCJhUlu739u100 asyncTasks) {
        // A missing bundle or callback returns false before parsing, so no input object is built.
        if (bundle == null || asyncTasks == null) {
            return false;
        }
        if (type == 5) {
            com.bytedance.sdk.open.aweme.r352BHu102r352BHu556u102.r352BHu102r352BHu556u102.NCJhUlu100NCJhUlu739u100 input = new r352BHu102r352BHu556u102.NCJhUlu100NCJhUlu739u100(bundle);
            // Input that fails checkArgs never reaches the callback and falls through to return
            // false.
            if (input.checkArgs()) {
                asyncTasks.r352BHĂr352BHՖĂ(input);
                return true;
            }
        } else if (type == 6) {
            com.bytedance.sdk.open.aweme.r352BHu102r352BHu556u102.r352BHu102r352BHu556u102.Uc50Ryu101Uc50Ryu431u101 adRequestParams = new r352BHu102r352BHu556u102.Uc50Ryu101Uc50Ryu431u101(bundle);
            if (adRequestParams.checkArgs()) {
                asyncTasks.NCJhUlĀNCJhUlܹĀ(adRequestParams);
                return true;
            }
        }
        // Also reached for any other type code, for example 7, without reading the bundle.
        return false;
    }
}
