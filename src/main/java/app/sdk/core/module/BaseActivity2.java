package app.sdk.core.module;

import android.app.Activity;
import android.os.Bundle;

import app.task.AppUtils2;

/**
 * Base of the Obrevel SDK screens: a plain Activity with a light status bar.
 */
public class BaseActivity2 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils2.setLightStatusBar(this, true);
    }
}
