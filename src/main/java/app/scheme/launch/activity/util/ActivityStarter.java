package app.scheme.launch.activity.util;

import android.content.Intent;
import android.content.Context;
import android.app.Activity;
public class ActivityStarter {

    public static void startActivityForResult(Activity a0, Intent a1, int a2, boolean a3, boolean a4) { // GEN
        
    }
    public static void startActivitySafely(Context a0, Intent a1, boolean a2) { // GEN
        
    }
}
