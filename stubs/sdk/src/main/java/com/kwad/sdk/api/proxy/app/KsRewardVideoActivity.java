// Stand-in for the Kuaishou SDK's proxy activity KsRewardVideoActivity: a plain activity (the app only checks for it by type).
package com.kwad.sdk.api.proxy.app;

import android.app.Activity;

public class KsRewardVideoActivity extends Activity {
}
