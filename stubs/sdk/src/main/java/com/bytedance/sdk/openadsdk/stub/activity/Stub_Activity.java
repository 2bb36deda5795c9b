// Stand-in for the Pangle SDK's stub activity Stub_Activity: a plain activity (the app only checks for it by type).
package com.bytedance.sdk.openadsdk.stub.activity;

import android.app.Activity;

public class Stub_Activity extends Activity {
}
