// Stand-in for the Kuaishou SDK's proxy activity AdWebViewActivity: a plain activity (the app only checks for it by type).
package com.kwad.sdk.api.proxy.app;

import android.app.Activity;

public class AdWebViewActivity extends Activity {
}
