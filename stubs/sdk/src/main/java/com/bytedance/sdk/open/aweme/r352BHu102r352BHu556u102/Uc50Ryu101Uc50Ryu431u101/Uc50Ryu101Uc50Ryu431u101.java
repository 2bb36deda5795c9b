package com.bytedance.sdk.open.aweme.r352BHu102r352BHu556u102.Uc50Ryu101Uc50Ryu431u101;

import android.os.Bundle;

/** Turns one bundle type into a request or response for the event handler; false when not handled. */
public interface Uc50Ryu101Uc50Ryu431u101 {
    boolean NCJhUlĀNCJhUlܹĀ(int type, Bundle bundle, NCJhUlu100NCJhUlu739u100 handler);
}
