package app.core.widget.launch.activity;

import android.content.Intent;
import android.content.Context;
public class DialogLauncher {

    public static void startActivity(Context context, Intent intent, boolean flag, boolean flag3) {
    }
}
