// Stand-in for the Baidu ads SDK's shell activity: a plain activity (the app only checks for it by type).
package com.baidu.mobads.sdk.api;

import android.app.Activity;

public class BdShellActivity extends Activity {
}
