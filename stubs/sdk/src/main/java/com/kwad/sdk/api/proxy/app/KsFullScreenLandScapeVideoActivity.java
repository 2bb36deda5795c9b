// Stand-in for the Kuaishou SDK's proxy activity KsFullScreenLandScapeVideoActivity: a plain activity (the app only checks for it by type).
package com.kwad.sdk.api.proxy.app;

import android.app.Activity;

public class KsFullScreenLandScapeVideoActivity extends Activity {
}
