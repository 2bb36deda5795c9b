package org.geometerplus.android.fbreader;

import android.app.Activity;
public class FBReader extends Activity {
}
