package com.bytedance.sdk.open.aweme.cWBZkSu108cWBZkSu44au108;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Target of a system share: which app and activity receive it, how the intent is flagged and
 * how a request is written into the bundle.
 */
public interface NCJhUlu100NCJhUlu739u100 {
    void Uc50RyāUc50Ryбā(Context context, Intent intent);

    String getClientKey();

    String getPackageName();

    /** Remote activity class name. */
    String r352BHĂr352BHՖĂ();

    void NCJhUlĀNCJhUlܹĀ(Context context, Uc50Ryu101Uc50Ryu431u101.NCJhUlu100NCJhUlu739u100 request, Bundle bundle);
}
