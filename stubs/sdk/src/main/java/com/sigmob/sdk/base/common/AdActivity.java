// Stand-in for the Sigmob SDK's ad activity: a plain activity (the app only checks for it by type).
package com.sigmob.sdk.base.common;

import android.app.Activity;

public class AdActivity extends Activity {
}
