// Stand-in for the Kuaishou SDK's proxy activity KsFullScreenVideoActivity: a plain activity (the app only checks for it by type).
package com.kwad.sdk.api.proxy.app;

import android.app.Activity;

public class KsFullScreenVideoActivity extends Activity {
}
