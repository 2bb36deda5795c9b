// Stand-in for the GDT (Tencent ads) SDK's ad landing activity: a plain activity (the app only checks for it by type).
package com.qq.e.ads;

import android.app.Activity;

public class ADActivity extends Activity {
}
