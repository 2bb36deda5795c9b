// Stand-in for the Baidu ads SDK's reward video activity: a plain activity (the app only checks for it by type).
package com.baidu.mobads.sdk.api;

import android.app.Activity;

public class MobRewardVideoActivity extends Activity {
}
