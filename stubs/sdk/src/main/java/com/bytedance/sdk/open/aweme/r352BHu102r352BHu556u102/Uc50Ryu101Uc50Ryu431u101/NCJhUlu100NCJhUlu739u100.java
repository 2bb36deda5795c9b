package com.bytedance.sdk.open.aweme.r352BHu102r352BHu556u102.Uc50Ryu101Uc50Ryu431u101;

import android.content.Intent;

/** Event handler of the SDK's intent dispatch: requests, responses and unreadable intents. */
public interface NCJhUlu100NCJhUlu739u100 {
    void r352BHĂr352BHՖĂ(com.bytedance.sdk.open.aweme.r352BHu102r352BHu556u102.r352BHu102r352BHu556u102.NCJhUlu100NCJhUlu739u100 req);

    void NCJhUlĀNCJhUlܹĀ(com.bytedance.sdk.open.aweme.r352BHu102r352BHu556u102.r352BHu102r352BHu556u102.Uc50Ryu101Uc50Ryu431u101 resp);

    void Uc50RyāUc50Ryбā(Intent intent);
}
